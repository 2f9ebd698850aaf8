/*
 * Screen that shows AppDatabase rows through a cursor adapter bound to the row layout's title,
 * size and progress views. onCreate opens and prepares the database, onResume gives the adapter a
 * fresh cursor, a tap passes the row id to CrosswordActivity as the long extra "ID", and onDestroy
 * detaches the cursor before it closes the database.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.zenrivio.RusCrosswords2.Database.AppDatabase;
import com.zenrivio.RusCrosswords2.R;

/**
 * Lists every crossword with its size and progress; a tap opens it.
 */
public class CrosswordListActivity extends ListActivity {
	private AppDatabase database;
	private SimpleCursorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The first run fills the table from res/xml/list.xml; later runs add the rows it gained
		database = new AppDatabase(this);
		if (database.isCreated())
			database.load();
		else
			database.update();

		// The cursor starts null and is supplied in onResume, which always follows onCreate; flag
		// 0 registers no content observer, so rows change only when the cursor is swapped.
		adapter = new SimpleCursorAdapter(this, R.layout.row, null,
				new String[] { AppDatabase.COL_TITLE, AppDatabase.COL_SIZE, AppDatabase.COL_PROGRESS },
				new int[] { R.id.title, R.id.size, R.id.progress }, 0);
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again, so the progress of a crossword just left is current
		adapter.changeCursor(database.getRowCursor());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, CrosswordActivity.class);
		intent.putExtra("ID", id);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Detaching first lets changeCursor close the old cursor while its database is still open.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
