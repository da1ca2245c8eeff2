/*
 * SQLite helper for words.db, which holds one table of words and their frequencies.
 */
package app.keyboard.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The words the user typed, table words(words, frequency); open() before use, close() after.
 */
public class WordDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public WordDatabase(Context context) {
        // This is schema version 1. Raising the number runs onUpgrade, which drops every stored
        // word.
        super(context, "words.db", null, 1);
    }

    public void open() {
        // getWritableDatabase creates the file and runs onCreate on first use, so database stays
        // null until open is called.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (words TEXT, frequency INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped and recreated empty, so an upgrade keeps no data.
        db.execSQL("DROP TABLE IF EXISTS words");
        onCreate(db);
    }
}
