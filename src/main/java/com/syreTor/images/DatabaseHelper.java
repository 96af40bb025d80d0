/*
 * Stores image locations in a SQLite table and reads them back as ImageModel lists, either all
 * rows or only those with the favorite or saved flag set. The three public readers all delegate to
 * getImages, which builds its filter from a column name and the value 1.
 */
package com.syreTor.images;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The images table of images.db. Each read returns its rows in id order and closes its cursor and
 * the database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Schema version 1 with no cursor factory, so onCreate runs only when the database file
        // does not exist yet.
        super(context, "images.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE images (id INTEGER PRIMARY KEY AUTOINCREMENT, image TEXT, "
                + "favorite INTEGER DEFAULT 0, saved INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<ImageModel> getAllImages() {
        return getImages(null);
    }

    public ArrayList<ImageModel> getFavoritesImage() {
        return getImages("favorite");
    }

    public ArrayList<ImageModel> getSavedList() {
        return getImages("saved");
    }

    /** Rows whose flag column is 1, or every row when flag is null. */
    ArrayList<ImageModel> getImages(String flag) {
        ArrayList<ImageModel> images = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Only the image column is fetched, so index 0 below is that column. The flag names a
        // column in the selection text while 1 is passed as a bound argument, and a null flag
        // leaves both null, which matches every row.
        Cursor cursor = db.query("images", new String[]{"image"}, flag == null ? null : flag + " = ?",
                flag == null ? null : new String[]{"1"}, null, null, "id");
        while (cursor.moveToNext()) {
            images.add(new ImageModel(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return images;
    }
}
