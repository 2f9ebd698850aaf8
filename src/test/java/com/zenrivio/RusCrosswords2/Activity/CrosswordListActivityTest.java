/*
 * Checks the list screen and AppDatabase under Robolectric: the main screen's New button leads to
 * a two-row list whose tap passes the row id on, repeated updates add no rows, and an old-version
 * table with saves gets its progress filled in on upgrade.
 */
package com.zenrivio.RusCrosswords2.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.RusCrosswords2.Database.AppDatabase;
import com.zenrivio.RusCrosswords2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrosswordListActivityTest {

	@Test
	public void newShowsListAndTapOpensCrossword() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.newButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();

		CrosswordListActivity activity =
				Robolectric.buildActivity(CrosswordListActivity.class, intent).setup().get();
		ListView list = activity.getListView();
		// The rows come back in the order "Кот", "Лес".
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Кот", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("Лес", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
		assertEquals("5x5", ((TextView) list.getChildAt(1).findViewById(R.id.size)).getText().toString());

		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CrosswordActivity.class.getName(), next.getComponent().getClassName());
		// Position 1 carries row id 2, taken from the cursor's _id.
		assertEquals(2L, next.getLongExtra("ID", -1));
	}

	@Test
	public void updateAddsNoDuplicates() {
		Context context = RuntimeEnvironment.getApplication();
		// load fills the table first, so the two update calls only meet rows that are already
		// there.
		new AppDatabase(context).load();
		AppDatabase database = new AppDatabase(context);
		database.update();
		database.update();
		assertEquals(2, database.getRowCursor().getCount());
	}

	@Test
	public void upgradeFromVersion17FillsProgress() {
		Context context = RuntimeEnvironment.getApplication();
		// A version-17 database with the old columns and no progress column is built by hand, for
		// AppDatabase to upgrade when it opens it.
		SQLiteDatabase old = context.openOrCreateDatabase("db1", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE list (_id INTEGER, title TEXT, size TEXT, filename TEXT, "
				+ "state INTEGER, save TEXT, icon TEXT)");
		old.execSQL("INSERT INTO list (_id, filename, save) VALUES (?, ?, ?)", new Object[] { 1, "cross1.xml", "котиотик" });
		old.execSQL("INSERT INTO list (_id, filename, save) VALUES (?, ?, ?)", new Object[] { 2, "cross2.xml", "ле  " });
		old.setVersion(17);
		old.close();

		AppDatabase database = new AppDatabase(context);
		// "котиотик" fills all 8 cells for 100, and "ле  " fills 2 of 4 for 50, as getSaveProgress
		// computes.
		assertEquals(100, progress(database, 1));
		assertEquals(50, progress(database, 2));
	}

	private static int progress(AppDatabase database, long id) {
		Cursor cursor = database.getRowCursorMoveId(id);
		// A new cursor sits before its first row, so it must be moved before reading.
		cursor.moveToFirst();
		return cursor.getInt(cursor.getColumnIndex(AppDatabase.COL_PROGRESS));
	}
}
