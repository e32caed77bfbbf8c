/*
 * Keeps a one-table local SQLite store of the member. insertdata adds a row, and readMobile copies
 * the first row's mobile number and building name into two static fields that other code reads
 * afterwards. UpdateName renames the building on the rows that match a mobile number, and
 * DeleteMembe empties the table. A change of schema version drops the table and rebuilds it empty.
 */
package com.example.mohsen.myapplication;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class databaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "HAMIMANAGE.db";
    public static final String TABLE_NAME = "INFORMATION";
    public static final String COL1 = "ID";
    public static final String COL2 = "NAME";
    public static final String COL3 = "FAMILI";
    public static final String COL4 = "MOBILE";
    public static final String COL5 = "PASSWORD";
    public static final String COL6 = "BUDING";
    public static final String COL7 = "CHARJE";
    public static final String COL8 = "DATEREG";
    public static final String COL9 = "CODECITY";
    public static final String COL10 = "CITY";
    public static  String MobileNumber;
    public static  String NameBuiding;
    public databaseHelper(Context context){
        // The schema is at version 1; raising it makes onUpgrade discard every stored row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite generates ID, which is why insertdata leaves COL1 unset.
        String createTable = "CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, "+COL2 +" TEXT, "+ COL3 +" TEXT, " + COL4 + " TEXT, "+COL5 +" TEXT, "+COL6 +" TEXT, "+COL7 +" TEXT, "+COL8 +" TEXT, "+COL9 +" TEXT, "+COL10+" TEXT"+")";
        db.execSQL(createTable);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVresion, int newVersion){
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }
    public void insertdata(String NAME,String FAMILY,String MOBILE, String PASSWORD, String BUDING,String CHARJE, String DATEREG){
    SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(COL2, NAME);
        contentValues.put(COL3, FAMILY);
        contentValues.put(COL4, MOBILE);
        contentValues.put(COL5, PASSWORD);
        contentValues.put(COL6, BUDING);
        contentValues.put(COL7, CHARJE);
        contentValues.put(COL8, DATEREG);
        // CODECITY and CITY get the same fixed values on every insert, whatever the caller passes
        // in.
        contentValues.put(COL9, "94");
        contentValues.put(COL10, "تهران");
        db.insert(TABLE_NAME,null,contentValues);
    }
    /**
     * Reads only the first row; on an empty table both static fields keep whatever they held
     * before, which may be null.
     */
    public void readMobile(){

        String query = "select * from " + TABLE_NAME+" ";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor result=database.rawQuery(query,null);
        if(result.moveToFirst()) {
            MobileNumber = result.getString(result.getColumnIndex(COL4));
            NameBuiding = result.getString(result.getColumnIndex(COL6));
        }
        result.close();
    }
    /**
     * Each row whose MOBILE equals the argument gets the new building name, and its other columns
     * stay as they are.
     */
    public void UpdateName(String NameBUDING,String Mobile){
        SQLiteDatabase database = this.getReadableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(COL6,NameBUDING);
        // a null mobile number matches no row
        if (Mobile != null) {
            database.update(TABLE_NAME, cv, COL4+"=?", new String[]{Mobile});
        }
    }
    /**
     * Removes every row, so a later readMobile finds nothing and leaves the static fields
     * unchanged.
     */
    public void DeleteMembe(){
        SQLiteDatabase database = this.getReadableDatabase();
        database.delete(TABLE_NAME, null, null);
    }
}
