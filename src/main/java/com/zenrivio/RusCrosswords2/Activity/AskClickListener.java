/*
 * Click handler tied to one CrosswordActivity whose drawer field it reads on each click, so the
 * drawer's current state decides whether it animates closed or open.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.view.View;

// Opens the definitions drawer, or closes it when it is open
class AskClickListener implements View.OnClickListener {
	private final CrosswordActivity activity;

	AskClickListener(CrosswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.drawer.isOpened())
			activity.drawer.animateClose();
		else
			activity.drawer.animateOpen();
	}
}
