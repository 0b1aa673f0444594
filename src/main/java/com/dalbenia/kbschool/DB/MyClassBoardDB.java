/*
 * Keeps a single SQLite table of lunch-menu rows, all columns stored as text, each row tagged with
 * user, enrollment, month and year. Rows are added one at a time. They are read back and deleted
 * by the same exact four-key match, so a month can be replaced by deleting it and then adding the
 * new rows. A schema upgrade drops the table and loses every cached row.
 */
package com.dalbenia.kbschool.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. It caches the lunch menu per user, enrollment, month and year, so a
 * month already fetched can be shown without the network.
 */
public class MyClassBoardDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MyClassBoard.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and that empties the cache.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_MENU = "LunchMenu";
    private static final String MENU_ID = "Menu_id";
    private static final String MENU_TITLE = "Menu_Title";
    private static final String MENU_DESCRIPTION = "Menu_Description";
    private static final String MENU_DURATION = "Menu_Duration";
    private static final String USER_ID = "User_id";
    private static final String ENROLLMENT_ID = "Enrollment_id";
    private static final String MONTH = "Month";
    private static final String YEAR = "Year";

    /**
     * All four values must match exactly as text. For example, month "3" and month "03" select
     * different rows.
     */
    private static final String MENU_SELECTION = USER_ID + " = ? AND " + ENROLLMENT_ID + " = ? AND "
            + MONTH + " = ? AND " + YEAR + " = ?";

    public MyClassBoardDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so adding the same menu twice stores two
        // identical rows.
        db.execSQL("CREATE TABLE " + TABLE_MENU + " (" + MENU_ID + " TEXT, " + MENU_TITLE + " TEXT, "
                + MENU_DESCRIPTION + " TEXT, " + MENU_DURATION + " TEXT, " + USER_ID + " TEXT, "
                + ENROLLMENT_ID + " TEXT, " + MONTH + " TEXT, " + YEAR + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU);
        onCreate(db);
    }

    public void addMenuData(String id, String title, String description, String duration, String userId,
                            String enrollmentId, String month, String year) {
        ContentValues values = new ContentValues();
        values.put(MENU_ID, id);
        values.put(MENU_TITLE, title);
        values.put(MENU_DESCRIPTION, description);
        values.put(MENU_DURATION, duration);
        values.put(USER_ID, userId);
        values.put(ENROLLMENT_ID, enrollmentId);
        values.put(MONTH, month);
        values.put(YEAR, year);
        // SQLiteOpenHelper caches the opened database, so repeated calls reuse one connection.
        getWritableDatabase().insert(TABLE_MENU, null, values);
    }

    // Rows of one month, columns Menu_id, Menu_Title, Menu_Description and Menu_Duration
    public Cursor getMenuDataBasedOnId(String userId, String enrollmentId, String month, String year) {
        // The caller owns the returned Cursor and must close it. The cursor is empty when no row
        // matches.
        return getReadableDatabase().query(TABLE_MENU,
                new String[]{MENU_ID, MENU_TITLE, MENU_DESCRIPTION, MENU_DURATION},
                MENU_SELECTION, new String[]{userId, enrollmentId, month, year}, null, null, null);
    }

    public void deleteMenuTable(String userId, String enrollmentId, String month, String year) {
        // Removes every row for that user, enrollment, month and year. Deleting when no row
        // matches does nothing.
        getWritableDatabase().delete(TABLE_MENU, MENU_SELECTION, new String[]{userId, enrollmentId, month, year});
    }
}
