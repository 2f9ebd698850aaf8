/*
 * Keeps the crossword catalogue in an SQLite table named list, filled from the bundled R.xml.list
 * resource, and stores each entry's saved game text and progress. DbOpenHelper creates or upgrades
 * the table, and its mIsCreated flag becomes true only when onCreate or onUpgrade ran as the
 * helper opened the database. So load() copies every XML row only on a fresh or upgraded database,
 * while update() adds just the rows whose id is not yet stored. The cursor getters read the
 * catalogue, and getSave and updateSave read and write one entry's save and progress; callers
 * close any cursor they receive.
 */
package com.zenrivio.RusCrosswords2.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrivio.RusCrosswords2.Data.CrossData;
import com.zenrivio.RusCrosswords2.R;

import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

//***********************************************************************
//  AppDatabase
//***********************************************************************
public class AppDatabase {
    /**
     * Tag and attribute names looked up in R.xml.list; each row element's id, title, size, icon
     * and filename attributes are copied into the matching columns below.
     */
    public static final String TAG_LIST     = "list";
    public static final String TAG_ROW      = "row";
    public static final String ATTR_ID      = "id";
    public static final String ATTR_TITLE   = "title";
    public static final String ATTR_SIZE    = "size";
    public static final String ATTR_ICON    = "icon";
    public static final String ATTR_FILENAME    = "filename";
    public static final String ATTR_VALUE   = "value";

    public static final String  TAG_VERSION = "version";

    /**
     * These names must agree with the column names spelled out literally in the CREATE TABLE
     * statement in onCreate, since queries and inserts use these constants.
     */
    public static final String TABLE_LIST = "list";

    public static final String COL_ID     = "_id";
    public static final String COL_TITLE  = "title";
    public static final String COL_SIZE   = "size";
    public static final String COL_ICON   = "icon";
    public static final String COL_FILENAME     = "filename";
    public static final String COL_PROGRESS     = "_progress";
    public static final String COL_SAVE         = "save";
    public static final String COL_STATE        = "state";

    public static final String IDX_LIST   = "idx_list";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices holding an older stored
     * version, and the migration there runs only for versions below 18.
     */
    static final int    DATABASE_VERSION = 18;
    static final String DATABASE_NAME = "db1";

    private DbOpenHelper    openHelper;
    private Context         context;

    //***********************************************************************
    //  AppDatabase
    //***********************************************************************
    public AppDatabase(Context context) {
        this.context = context;
        openHelper = new DbOpenHelper(context);
    }

    //***********************************************************************
    //  load
    //***********************************************************************
    public void load() {
        try {
            // isCreated() opens the database, which runs onCreate or onUpgrade if needed, so rows
            // are seeded only when the table was just built or migrated.
            if (!openHelper.isCreated()) return;

            //database
            SQLiteDatabase  db  = openHelper.getWritableDatabase();
            // The parser starts before the first element, and next() moves it one event at a time
            // until END_DOCUMENT, so every row element in the file is visited.
            XmlResourceParser   xpp = context.getResources().getXml(R.xml.list);
            ContentValues   values = new ContentValues();
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xpp.getEventType() == XmlPullParser.START_TAG) {
                    //row
                    if (xpp.getName().equals(TAG_ROW)) {
                        // One ContentValues is reused for all rows, so it is cleared before each
                        // row is filled.
                        values.clear();
                        values.put(COL_ID,          xpp.getAttributeValue(null, ATTR_ID));
                        values.put(COL_TITLE,       xpp.getAttributeValue(null, ATTR_TITLE));
                        values.put(COL_SIZE,        xpp.getAttributeValue(null, ATTR_SIZE));
                        values.put(COL_ICON,        xpp.getAttributeValue(null, ATTR_ICON));
                        values.put(COL_FILENAME,    xpp.getAttributeValue(null, ATTR_FILENAME));
                        // New entries start with zero progress, an empty save and state 0.
                        values.put(COL_PROGRESS,    0);
                        values.put(COL_SAVE,        "");
                        values.put(COL_STATE,       0);
                        // SQLiteDatabase.insert reports a rejected row by returning -1 rather than
                        // throwing, so such a row is skipped and the loop goes on.
                        db.insert(TABLE_LIST, null, values);
                    }
                }
                xpp.next();
            }
            xpp.close();
        }
        catch(Exception e) {
            // Any failure, such as a missing resource or a malformed XML event, surfaces as this
            // RuntimeException with a fixed message; the original exception is not attached.
            throw new RuntimeException("database not load");
        }
    }

    //***********************************************************************
    //  update
    //***********************************************************************
    public void update() {
        try {
            Log.d("", "6666 " +openHelper.isCreated() + " 3r 43r34t");

            //database
            HashSet<String>     set = new HashSet<String>();
            // Ids already in the table are gathered first, so XML rows already present are not
            // added a second time.
            SQLiteDatabase readableDb = openHelper.getReadableDatabase();
            String[] idColumns = {COL_ID};
            Cursor idCursor = readableDb.query(TABLE_LIST, idColumns, null, null, null, null, null, null);
            // On an empty table moveToFirst fails, isAfterLast is true at once, and the set stays
            // empty, so every XML row is inserted.
            idCursor.moveToFirst();
            while (idCursor.isAfterLast() == false) {
                set.add(idCursor.getString(0));
                idCursor.moveToNext();
            }
            idCursor.close();
            Log.d("", "7777" + set.toString());
            {
                SQLiteDatabase          db      = openHelper.getWritableDatabase();
                XmlResourceParser       xpp     = context.getResources().getXml(R.xml.list);
                ContentValues   values = new ContentValues();
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        //row
                        if (xpp.getName().equals(TAG_ROW)) {
                            // Matching is by text: the XML id is trimmed and compared with the
                            // stored _id as read back by getString. A missing id attribute makes
                            // trim() throw, which ends in the RuntimeException below.
                            String id = xpp.getAttributeValue(null, ATTR_ID).trim();
                            // Existing rows, with their saves and progress, are left untouched;
                            // only new catalogue entries are added.
                            if (set.contains(id) == false) {
                                values.clear();
                                values.put(COL_ID,        id);
                                values.put(COL_TITLE,    xpp.getAttributeValue(null, ATTR_TITLE));
                                values.put(COL_SIZE,     xpp.getAttributeValue(null, ATTR_SIZE));
                                values.put(COL_ICON,     xpp.getAttributeValue(null, ATTR_ICON));
                                values.put(COL_FILENAME, xpp.getAttributeValue(null, ATTR_FILENAME));
                                values.put(COL_PROGRESS, 0);
                                values.put(COL_SAVE,     "");
                                values.put(COL_STATE,    0);
                                db.insert(TABLE_LIST, null, values);
                            }
                        }
                    }
                    xpp.next();
                }
                xpp.close();
            }
        }
        catch(Exception e) {
            throw new RuntimeException("database not load");
        }
    }

    //***********************************************************************
    //  close
    //***********************************************************************
    public void close(){
        openHelper.close();
    }

    //***********************************************************************
    //  getRowCursor
    //***********************************************************************
    public Cursor getRowCursor() {
        // Returns every row without an ORDER BY, leaving out save and state; the cursor is not yet
        // positioned and the caller must close it.
        SQLiteDatabase db = openHelper.getReadableDatabase();
        String[] columns = new String[] {
                COL_ID,
                COL_TITLE,
                COL_SIZE,
                COL_ICON,
                COL_FILENAME,
                COL_PROGRESS};
        return db.query(TABLE_LIST, columns, null, null, null, null, null, null);
    }

    //***********************************************************************
    //  getRowCursorMoveId
    //***********************************************************************
    public Cursor getRowCursorMoveId(long moveToId) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        String[] columns = new String[] {
                COL_ID,
                COL_TITLE,
                COL_SIZE,
                COL_ICON,
                COL_FILENAME,
                COL_PROGRESS,
                COL_SAVE,
                COL_STATE };
        // The where clause is built from a long, so it only ever holds a number; the cursor may
        // hold zero or more rows, because _id is not declared unique.
        String where = COL_ID + "=" + moveToId;
        return db.query(TABLE_LIST, columns, where, null, null, null, null, null);
    }

    //***********************************************************************
    //  getSave
    //***********************************************************************
    public String   getSave(long moveToId) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        String[] columns = new String[] {
                COL_ID,
                COL_SAVE };
        String where = COL_ID + "=" + moveToId;
        // The cursor is read and closed here, so the caller gets only the first matching row's
        // save text, or null when no row has this id.
        Cursor c = db.query(TABLE_LIST, columns, where, null, null, null, null);
        String save = null;
        if (c.moveToFirst()) {
            save = c.getString(c.getColumnIndex(COL_SAVE));
        }
        c.close();
        return save;
    }

    public void updateSave(long _id, String save, int progress) {
        // Writes the save text and progress together, so the stored progress stays in line with
        // the save it was computed from.
        ContentValues cv = new ContentValues();
        cv.put(COL_SAVE, save);
        cv.put(COL_PROGRESS, progress);

        SQLiteDatabase db = openHelper.getReadableDatabase();
        // Updates every row with this _id; when none matches, nothing changes and no error is
        // raised.
        db.update(TABLE_LIST, cv, COL_ID + "=" + _id, null);
    }

    //***********************************************************************
    //  isCreated
    //***********************************************************************
    public boolean isCreated() {
        // Calling this opens the database as a side effect, through the helper.
        return openHelper.isCreated();
    }

    //***********************************************************************
    //  DbOpenHelper
    //***********************************************************************
    private class DbOpenHelper extends SQLiteOpenHelper {
        /**
         * Set by onCreate or onUpgrade and never cleared, so it stays true for the rest of this
         * helper's life.
         */
        boolean             mIsCreated = false;

        public DbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        ////////////////////////////////////////////////////////////////////
		//database create
		////////////////////////////////////////////////////////////////////
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table has no primary key or unique constraint, so only update()'s id check keeps
            // duplicate ids out.
            String sql = "CREATE TABLE list ("
                    + "_id INTEGER, "
                    + "title TEXT, "
                    + "size TEXT, "
                    + "filename TEXT, "
                    + "state INTEGER, "
                    + "_progress INTEGER, "
                    + "save TEXT, "
                    + "icon TEXT"
                    +");";
            db.execSQL(sql);
            Log.d("UPDSATE ", " create!!!!!!!!!");
            mIsCreated = true;
        }

        ////////////////////////////////////////////////////////////////////
		//database upgrade
		////////////////////////////////////////////////////////////////////
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("UPDSATE ", " old="+oldVersion + " new=" + newVersion) ;
            // Stores from before version 18 lack the _progress column; it is added here and then
            // filled in for the rows already present.
            if (oldVersion < 18) {
                String sql = "ALTER TABLE list ADD _progress INTEGER";
                db.execSQL(sql);

                String[] columns = new String[] {
                        COL_ID,
                        COL_SAVE };
                // All ids and saves are read into a map and the cursor is closed before any
                // update, so the table is not changed while the cursor is still reading it.
                Cursor c = db.query(TABLE_LIST, columns, null, null, null, null, null);
                HashMap<Integer, Integer> map = new HashMap<Integer,Integer>();
                if (c.moveToFirst()) {
                    do {
                        int _id = c.getInt(c.getColumnIndex(COL_ID));
                        String save = c.getString(c.getColumnIndex(COL_SAVE));
                        // Progress for an existing row is derived from its save text by
                        // CrossData.getSaveProgress; rows that share an id keep only the last
                        // value read.
                        int progress = CrossData.getSaveProgress(save);
                        map.put(_id, progress);
                    } while (c.moveToNext());
                }
                c.close();
                for (Integer id : map.keySet()) {
                    int progress = map.get(id);
                    ContentValues cv = new ContentValues();
                    cv.put(COL_PROGRESS, progress);
                    String where = COL_ID + "=" + id;
                    db.update(TABLE_LIST, cv, where, null);
                }
            }
            // Set even when no migration ran, so isCreated() reports true after any upgrade as
            // well as after creation.
            mIsCreated = true;
        }

        ////////////////////////////////////////////////////////////////////
		//isCreated
		////////////////////////////////////////////////////////////////////
        public boolean isCreated() {
            // Forces the open and so any pending onCreate or onUpgrade, which must run before the
            // flag is read.
            getWritableDatabase();
            return mIsCreated;
        }

    }

}
