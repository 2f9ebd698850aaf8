/*
 * Runs only the base Activity creation; it sets no layout and wires no views.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
