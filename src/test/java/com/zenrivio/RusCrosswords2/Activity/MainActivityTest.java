/*
 * Starts MainActivity as the launcher would and checks the title's font and where the New and
 * About buttons lead.
 */
package com.zenrivio.RusCrosswords2.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.zenrivio.RusCrosswords2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithAssetFontAndOpensListAndAbout() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

		Typeface font = ((TextView) activity.findViewById(R.id.textView1)).getTypeface();
		assertNotNull(font);
		// A typeface that is not Typeface.DEFAULT shows that a font was set on the title view.
		assertNotSame(Typeface.DEFAULT, font);

		activity.findViewById(R.id.newButton).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CrosswordListActivity.class.getName(), next.getComponent().getClassName());
		// New also sends "NEW" under the CROSSWORD_LIST key.
		assertEquals("NEW", next.getStringExtra("CROSSWORD_LIST"));

		activity.findViewById(R.id.aboutButton).performClick();
		// getNextStartedActivity removes the intent it returns, so this one is the About intent
		// only.
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
	}
}
