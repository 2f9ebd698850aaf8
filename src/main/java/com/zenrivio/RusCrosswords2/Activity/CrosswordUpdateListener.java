/*
 * Passes each update from the crossword view to showCrackedDialog on the activity it was built
 * with and makes no check of its own.
 */
package com.zenrivio.RusCrosswords2.Activity;

import com.zenrivio.RusCrosswords2.View.CrosswordEventListener;

// Offers the solved dialog once the last right letter is entered
class CrosswordUpdateListener implements CrosswordEventListener {
	private final CrosswordActivity activity;

	CrosswordUpdateListener(CrosswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate() {
		activity.showCrackedDialog();
	}
}
