/*
 * Shows one crossword, picked by the row id passed in the "ID" intent extra. It reads that row's
 * file name and saved state from AppDatabase, loads the puzzle with CrosswordLoader and hands it
 * to the CrosswordView; the letter keyboard and the definitions list are then tied to that view.
 * The menu, key and lifecycle handlers all use the crossword view and the drawer, so they rely on
 * onCreate having loaded a crossword; when it could not, the activity finishes at once. On destroy
 * the current state and its progress are written back to the same row before the database is
 * closed.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import com.zenrivio.RusCrosswords2.Crossword;
import com.zenrivio.RusCrosswords2.CrosswordLoader;
import com.zenrivio.RusCrosswords2.Data.CrossData;
import com.zenrivio.RusCrosswords2.Database.AppDatabase;
import com.zenrivio.RusCrosswords2.DefinitionsAdapter;
import com.zenrivio.RusCrosswords2.R;
import com.zenrivio.RusCrosswords2.View.AbcKeyboardView;
import com.zenrivio.RusCrosswords2.View.CrosswordView;

public class CrosswordActivity extends Activity {
	
	/**
	 * Opened in onCreate and closed in onDestroy, after the final save.
	 */
	private AppDatabase database; 
    /**
     * Row id of the shown crossword; onDestroy writes the save string back to this row.
     */
    private long crosswordId;	
	private AbcKeyboardView keyboardView;
	/**
	 * Package-visible like drawer; stays null when no row was found for the id.
	 */
	CrosswordView crosswordView;
	SlidingDrawer drawer; 
	private ListView definitionList;
	private Button askButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.crossword);

		database = new AppDatabase (this);
		drawer = findViewById(R.id.slidingDrawer);

		// -1 means no "ID" extra was passed; then nothing is loaded, none of the views below get
		// wired up and the screen closes.
		crosswordId = getIntent().getLongExtra("ID", -1);
		if (crosswordId != -1)
		{
			Cursor cursor = database.getRowCursorMoveId(crosswordId);
			// An empty cursor means no row for this id, so no view is set and the check below
			// finishes the activity.
			if (cursor.moveToFirst()) {  
				// If crossword found - load it
				String filename = cursor.getString(cursor.getColumnIndex(AppDatabase.COL_FILENAME));
				Crossword crossword = CrosswordLoader.load(filename, this);

				crosswordView = findViewById(R.id.CrosswordView);				
				// The view gets the crossword even when loading returned null, so the final check
				// can see the failure through it.
				crosswordView.crossword = crossword;
				if (crossword != null)
				{   
					String savestring = cursor.getString(cursor.getColumnIndex(AppDatabase.COL_SAVE));
					crossword.restoreState(savestring);
					// initialize sizes the view from the crossword, so the crossword must be
					// assigned first.
					crosswordView.initialize();
					if (savestring != null && savestring.length() > 0)
						crosswordView.crossword.restoreState(savestring);
					crosswordView.setListener(new CrosswordUpdateListener(this));
					
					keyboardView = findViewById(R.id.AbcKeyboardView);
					keyboardView.setCrosswordView(crosswordView);

					DefinitionsAdapter definitionsAdapter = new DefinitionsAdapter(this, crosswordView.crossword);
					definitionList = findViewById(R.id.defsListView);
					definitionList.setAdapter(definitionsAdapter);
					
					askButton = findViewById(R.id.askButton);
					askButton.setOnClickListener(new AskClickListener(this));
				}
			}
			// Closed whether or not a row was found, once the needed columns are read.
			cursor.close();
		}
		// Covers both a missing row and a crossword that failed to load.
		if (crosswordView == null || crosswordView.crossword == null)
			finish();
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
    
	@Override
	protected void onDestroy() {
		if (database != null)
		{
			// Saves only when a crossword was loaded; getSaveProgress derives the progress value
			// stored next to the save string.
			if (crosswordView != null && crosswordView.crossword != null) {
				String save = crosswordView.crossword.saveState();
				database.updateSave(crosswordId, save, CrossData.getSaveProgress(save));
			}
			database.close();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
        	// An open drawer is closed and Back counts as handled; the case then falls through to
        	// default, where any key not yet handled goes to the base class.
        	if (drawer.isOpened()) 
			{
        		drawer.close();
        		handled = true;
			}
		default:
			if (!handled)
				handled = super.onKeyDown(keyCode, event);
		}		
		return handled;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.menu_error:
	    	// The checkable item flips its own state, and the view redraws with or without error
	    	// marking to match.
	    	item.setChecked(!item.isChecked());
	    	crosswordView.setShowErrors(item.isChecked());
	        return true;
	    case R.id.menu_ask:
	    	// Opens the sliding drawer with animation; a drawer that is already open is left as it
	    	// is.
	    	if (!drawer.isOpened())
	    		drawer.animateOpen();
	    	return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // Как только меню отобразится на экране
	    if (crosswordView.isShowErrors())
	    	menu.findItem(R.id.menu_error).setChecked(true)
	    		.setTitle(R.string.menu_caption_hide_error)
	    		.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
	    else
	    	menu.findItem(R.id.menu_error).setChecked(false)
    		.setTitle(R.string.menu_caption_show_error)
    		.setIcon(android.R.drawable.ic_menu_view);

	    return true;
	}
	
	@Override
	protected void onStart() {
		// Checked before super.onStart, so a crossword that is already cracked on entry offers its
		// dialog right away.
		showCrackedDialog();
		super.onStart();
	}

	// Offers Clear and Close when the crossword is cracked; also called after each entered letter
	void showCrackedDialog() {
		if (crosswordView.crossword.isCracked())
		{
			// The Clear and Close buttons and the key listener each receive this activity.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getString(R.string.text_crossword_is_cracked));
			alertDialog.setMessage(getString(R.string.text_what_to_do));
			alertDialog
			.setButton(getString(R.string.button_caption_clear), 
					new ClearClickListener(this));
			alertDialog
				.setButton2(getString(R.string.button_caption_close), 
						new CloseClickListener(this));
			
			alertDialog.setOnKeyListener(new DialogKeyListener(this));
			
			alertDialog.show();
		}
	}
}
