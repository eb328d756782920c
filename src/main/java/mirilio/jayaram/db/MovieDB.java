/*
 * Creates and versions the Movie.db SQLite file holding the movie table named by
 * MovieList.MovieEntry. The Android helper calls onCreate when the file is new, and onUpgrade or
 * onDowngrade when DATABASE_VERSION differs from the stored version. Both of those drop the table
 * and rebuild it empty, so cached rows never survive a version change.
 */
package mirilio.jayaram.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MovieDB extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "Movie.db";
    
    private static final String TEXT_TYPE = " TEXT";
    private static final String NUMBER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    /**
     * UNIQUE(m_id) ON CONFLICT REPLACE makes an insert whose m_id is already stored delete the old
     * row first, so inserting m_id 7 twice leaves one row with the second insert's values.
     */
    private static final String SQL_CREATE_ENTRIES =
        "CREATE TABLE " + MovieList.MovieEntry.TABLE_NAME + " (" +
        MovieList.MovieEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
        MovieList.MovieEntry.COLUMN_NAME_LINK + TEXT_TYPE + COMMA_SEP +
        MovieList.MovieEntry.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
        MovieList.MovieEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP +
        MovieList.MovieEntry.COLUMN_NAME_Director + TEXT_TYPE + COMMA_SEP +
        MovieList.MovieEntry.COLUMN_NAME_Actors + TEXT_TYPE + COMMA_SEP  +
        MovieList.MovieEntry.COLUMN_NAME_Imageurl + TEXT_TYPE + COMMA_SEP +
        MovieList.MovieEntry.COLUMN_NAME_ID+NUMBER_TYPE+COMMA_SEP+
        "UNIQUE("+MovieList.MovieEntry.COLUMN_NAME_ID+")"+" ON CONFLICT REPLACE"+" )";
        
    

    private static final String SQL_DELETE_ENTRIES =
        "DROP TABLE IF EXISTS " + MovieList.MovieEntry.TABLE_NAME;

    public MovieDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * Routing downgrades through onUpgrade replaces the helper's default, which throws on a lower
     * version, so a lower version also drops and recreates the table.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade policy: discard the data and start over
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
}
