/*
 * Dialog button handler that resets every open cell of the activity's crossword to empty and then
 * redraws the grid, whichever button index it is given.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.content.DialogInterface;

// The solved dialog's Clear: empties the grid
class ClearClickListener implements DialogInterface.OnClickListener {
	private final CrosswordActivity activity;

	ClearClickListener(CrosswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.crosswordView.crossword.clear();
		// Without this the model is empty but the screen keeps the old letters until something
		// else triggers a redraw.
		activity.crosswordView.invalidate();
	}
}
