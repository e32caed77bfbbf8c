/*
 * Keeps favourites in a local SQLite table with an autoincrement id and five text columns. The
 * table is created on first open at version 1. An upgrade drops and recreates it, losing every
 * saved row. addDtat inserts one row through a writable database and reports success as a boolean.
 */
package ir.valmenia.amlak.amlak;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites kept on the phone. Faveiort reads the columns by index; from index 0 they are: id,
 * TITLE, PRICE, CHAPTER, DATEREG, CODE.
 */
public class databaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "AMLAK.db";
    public static final String TABLE_NAME = "faviort";
    public static final String COL2 = "TITLE";
    public static final String COL3 = "PRICE";
    public static final String COL4 = "CHAPTER";
    public static final String COL5 = "DATEREG";
    public static final String COL6 = "CODE";

    public databaseHelper(Context context) {
        // Version 1; raising this number runs onUpgrade, which deletes all saved favourites.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 + " TEXT, "
                + COL3 + " TEXT, " + COL4 + " TEXT, " + COL5 + " TEXT, " + COL6 + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean addDtat(String TITLE, String PRICE, String CHAPTER, String DATEREG, String CODE) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, TITLE);
        contentValues.put(COL3, PRICE);
        contentValues.put(COL4, CHAPTER);
        contentValues.put(COL5, DATEREG);
        contentValues.put(COL6, CODE);
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written,
        // so false means nothing was stored.
        return db.insert(TABLE_NAME, null, contentValues) != -1;
    }
}
