/*
 * Key handler for the solved dialog that acts only on Back: it dismisses the dialog, finishes the
 * activity and returns true so that nothing else handles the key.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Back on the solved dialog closes it and leaves the crossword; other keys go on as usual
class DialogKeyListener implements DialogInterface.OnKeyListener {
	private final CrosswordActivity activity;

	DialogKeyListener(CrosswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		// Dismissing first means the dialog is no longer showing when the activity goes away.
		dialog.dismiss();
		activity.finish();
		return true;
	}
}
