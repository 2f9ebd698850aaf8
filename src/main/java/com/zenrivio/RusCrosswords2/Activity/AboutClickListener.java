/*
 * Click handler that starts AboutActivity, using the activity it was built with both as the
 * Intent's context and as the activity that starts it.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// Opens AboutActivity
class AboutClickListener implements View.OnClickListener {
	private final Activity activity;

	AboutClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}
}
