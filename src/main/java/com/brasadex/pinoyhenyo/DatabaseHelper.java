package com.brasadex.pinoyhenyo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The word database: a copy of assets/words.db in the app's database folder, with one table
 * words(id, category, word). Every row is returned as [id, category, word].
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "words.db";
    // The shipped file's PRAGMA user_version, so the helper opens it as it is.
    private static final int DB_VERSION = 1;
    /**
     * The column order fixes the row layout [id, category, word] that query() reads by index 0, 1
     * and 2.
     */
    private static final String COLUMNS = "SELECT id, category, word FROM words";

    private final Context myContext;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.myContext = context;
    }

    /**
     * Copies the shipped database into place the first time; later calls keep the copy, so added
     * and edited words stay.
     */
    public void createDataBase() throws IOException {
        // The same path SQLiteOpenHelper opens for DB_NAME, so the helper reads this copy.
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        // On first install the database folder may not exist yet, and FileOutputStream fails
        // without it.
        dbFile.getParentFile().mkdirs();
        InputStream is = myContext.getAssets().open(DB_NAME);
        OutputStream os = new FileOutputStream(dbFile);
        Utils.CopyStream(is, os);
        os.close();
        is.close();
    }

    /**
     * Empty: the table comes from the copied file, whose version already equals DB_VERSION, so
     * there is nothing to build.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty: raising DB_VERSION changes no rows here, and createDataBase keeps the existing copy.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** One random word of any category, or an empty row when there is none. */
    public ArrayList getWord() {
        // A fresh random pick on every call, so the same word can come twice in a row.
        ArrayList<ArrayList<Object>> rows = query(COLUMNS + " ORDER BY RANDOM() LIMIT 1");
        return rows.isEmpty() ? new ArrayList<Object>() : rows.get(0);
    }

    /** One random word of the category, or an empty row when it has none. */
    public ArrayList getWordCustom(String category) {
        ArrayList<ArrayList<Object>> rows = query(COLUMNS + " WHERE category = ? ORDER BY RANDOM() LIMIT 1", category);
        return rows.isEmpty() ? new ArrayList<Object>() : rows.get(0);
    }

    public ArrayList<ArrayList<Object>> getAllWords() {
        return query(COLUMNS + " ORDER BY id");
    }

    public ArrayList<ArrayList<Object>> getWordsCat(String category) {
        return query(COLUMNS + " WHERE category = ? ORDER BY id", category);
    }

    /** The words that contain the text. */
    public ArrayList<ArrayList<Object>> getWordsSearch(String search) {
        // The text is a bound argument, so quotes in it cannot break the statement; % and _ in it
        // still act as wildcards.
        return query(COLUMNS + " WHERE word LIKE ? ORDER BY id", "%" + search + "%");
    }

    /**
     * Stores word and category exactly as passed.
     */
    public void add_word(String word, String category) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("word", word);
        SQLiteDatabase db = getWritableDatabase();
        db.insert("words", null, values);
        // Each write opens and closes the database, so no handle stays open between calls.
        db.close();
    }

    public void updateWord(int id, String word, String category) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("word", word);
        SQLiteDatabase db = getWritableDatabase();
        db.update("words", values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    public void remove_word(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("words", "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Every column is read as a string, so ids come back as Strings; no match gives an empty list.
     */
    private ArrayList<ArrayList<Object>> query(String sql, String... args) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            ArrayList<Object> row = new ArrayList<Object>();
            row.add(cursor.getString(0));
            row.add(cursor.getString(1));
            row.add(cursor.getString(2));
            rows.add(row);
        }
        cursor.close();
        db.close();
        return rows;
    }
}
