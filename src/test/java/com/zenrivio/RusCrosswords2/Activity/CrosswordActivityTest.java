/*
 * Drives CrosswordActivity under Robolectric with real touches and key events. Helpers store a
 * save in the database, open the screen by row id and turn grid or keyboard coordinates into touch
 * points. Tests then check the save string, the menu toggles, the definitions drawer, the solved
 * dialog and that the screen closes when it has no crossword. Idling the main looper after actions
 * lets queued work and animations finish before the asserts.
 */
package com.zenrivio.RusCrosswords2.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.zenrivio.RusCrosswords2.Database.AppDatabase;
import com.zenrivio.RusCrosswords2.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CrosswordActivityTest {
	/**
	 * Keyboard order as these tests assume it, four keys per row: a letter's index gives column
	 * index % 4 and row index / 4, so 'е' at index 5 is column 1, row 1; the trailing space types
	 * an empty cell.
	 */
	private static final String KEYS = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя ";
	private final Context context = RuntimeEnvironment.getApplication();

	// Opens the crossword of list.xml's row id with the given save
	private ActivityController<CrosswordActivity> open(long id, String save) {
		// load runs first so the row for the id exists before updateSave writes the given save
		// over it.
		AppDatabase database = new AppDatabase(context);
		database.load();
		if (save != null)
			database.updateSave(id, save, 0);
		database.close();
		return open(new Intent(context, CrosswordActivity.class).putExtra("ID", id));
	}

	private static ActivityController<CrosswordActivity> open(Intent intent) {
		ActivityController<CrosswordActivity> controller =
				Robolectric.buildActivity(CrosswordActivity.class, intent).setup();
		// Work queued on the main looper during setup runs here, before the test looks at the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static void touch(View view, int column, int row, int pitch) {
		// The touch lands in the centre of the cell; column 2 at pitch 27 gives x 67.5, and only
		// ACTION_DOWN is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				column * pitch + pitch / 2f, row * pitch + pitch / 2f, 0));
	}

	private static void tapCell(CrosswordActivity activity, int x, int y) {
		touch(activity.crosswordView, x, y, 27);
	}

	private static void type(CrosswordActivity activity, String letters) {
		View keyboard = activity.findViewById(R.id.AbcKeyboardView);
		for (char letter : letters.toCharArray()) {
			int index = KEYS.indexOf(letter);
			touch(keyboard, index % 4, index / 4, 28);
		}
	}

	private static void pressBack(CrosswordActivity activity) {
		// Both down and up are sent, as a real Back press would send them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void playEntersLettersAlongTheWord() {
		CrosswordActivity activity = open(2, null).get();
		tapCell(activity, 0, 0);
		type(activity, "ле");
		// (2,1) lies only in the down word from (2,0), so о goes there and к goes to (2,2), giving
		// the save string checked below.
		tapCell(activity, 2, 1);
		type(activity, "ок");
		assertEquals("ле  о  к    ", activity.crosswordView.crossword.saveState());
		// (2,2) also lies in the across word from (0,2), but the down word has the lower number
		// and is found first, so the space clears its к.
		tapCell(activity, 2, 2);
		type(activity, " ");
		assertEquals("ле  о       ", activity.crosswordView.crossword.saveState());
	}

	@Test
	public void leavingSavesAndReopeningRestores() {
		ActivityController<CrosswordListActivity> list =
				Robolectric.buildActivity(CrosswordListActivity.class).setup();
		shadowOf(list.get().getListView()).performItemClick(1);
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		// Pausing now makes the later resume fetch a fresh cursor, as onResume does.
		list.pause();

		ActivityController<CrosswordActivity> controller = open(intent);
		tapCell(controller.get(), 0, 0);
		type(controller.get(), "лес");
		// The save must be stored by the time these callbacks finish, because the list reads it
		// next.
		controller.pause().stop().destroy();

		list.resume();
		Cursor row = (Cursor) list.get().getListAdapter().getItem(1);
		// 3 filled cells out of cross2's 12 open cells gives 25 percent.
		assertEquals(25, row.getInt(row.getColumnIndex(AppDatabase.COL_PROGRESS)));

		assertEquals("лес         ", open(intent).get().crosswordView.crossword.saveState());
	}

	@Test
	public void menuTogglesErrors() {
		CrosswordActivity activity = open(2, null).get();
		// A PopupMenu supplies a real Menu for the options to be inflated into.
		Menu menu = new PopupMenu(activity, activity.crosswordView).getMenu();
		activity.onCreateOptionsMenu(menu);

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_error));
		assertTrue(activity.crosswordView.isShowErrors());
		activity.onPrepareOptionsMenu(menu);
		assertEquals(activity.getString(R.string.menu_caption_hide_error), menu.findItem(R.id.menu_error).getTitle());

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_error));
		assertFalse(activity.crosswordView.isShowErrors());
		activity.onPrepareOptionsMenu(menu);
		assertEquals(activity.getString(R.string.menu_caption_show_error), menu.findItem(R.id.menu_error).getTitle());
	}

	@Test
	public void questionsOpenTheDrawerAndBackClosesIt() {
		CrosswordActivity activity = open(2, null).get();
		// cross2 has five words, so there are five definition lines.
		assertEquals(5, ((ListView) activity.findViewById(R.id.defsListView)).getAdapter().getCount());

		activity.findViewById(R.id.askButton).performClick();
		// Two seconds of looper time let the drawer animation finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.drawer.isOpened());
		pressBack(activity);
		assertFalse(activity.drawer.isOpened());
		assertFalse(activity.isFinishing());

		Menu menu = new PopupMenu(activity, activity.crosswordView).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_ask));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.drawer.isOpened());
		// The first Back only closes the drawer; the second one, with the drawer closed, finishes
		// the activity.
		pressBack(activity);
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lastRightLetterOffersClear() {
		// cross1.xml: кот, и.о, тик; all but the last cell filled
		CrosswordActivity activity = open(1, "котиоти ").get();
		// No dialog is shown while one cell is still empty.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tapCell(activity, 2, 2);
		type(activity, "к");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button clears all eight cells and leaves the screen open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("        ", activity.crosswordView.crossword.saveState());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void solvedCrosswordOffersCloseAndBack() {
		CrosswordActivity activity = open(1, "котиотик").get();
		// The negative button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		activity = open(1, "котиотик").get();
		ShadowAlertDialog.getLatestAlertDialog()
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noCrosswordForTheIdClosesTheScreen() {
		// This call only fills the database; its activity is not used.
		open(1, null);
		// A missing ID extra and an id with no row both leave the activity without a crossword.
		for (Intent intent : new Intent[] { new Intent(context, CrosswordActivity.class),
				new Intent(context, CrosswordActivity.class).putExtra("ID", 99L) }) {
			// Android goes from onCreate straight to onDestroy once finish() is called there
			ActivityController<CrosswordActivity> controller =
					Robolectric.buildActivity(CrosswordActivity.class, intent).create();
			assertTrue(controller.get().isFinishing());
			controller.destroy();
		}
	}
}
