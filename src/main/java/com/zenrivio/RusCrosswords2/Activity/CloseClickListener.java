/*
 * Dialog button handler that finishes the CrosswordActivity it was built with; the which argument
 * is not looked at.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.content.DialogInterface;

// The solved dialog's Close: leaves the crossword
class CloseClickListener implements DialogInterface.OnClickListener {
	private final CrosswordActivity activity;

	CloseClickListener(CrosswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
