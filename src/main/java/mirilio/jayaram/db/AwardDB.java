/*
 * Holds the local SQLite store of awards, one row each with text, year, movie and a numeric id.
 * Rows are keyed by that id, and inserting a duplicate replaces the existing row. Moving the
 * schema version in either direction drops the table and recreates it empty.
 */
package mirilio.jayaram.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Award.db, which holds the awards in the table built from FeedReaderContract.AwardEntry.
 */
public class AwardDB extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Award.db";

    private static final String TEXT_TYPE = " TEXT";
    /**
     * Unlike the text ids in the album and gallery stores, the award id column is declared
     * INTEGER.
     */
    private static final String NUMBER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    private static final String SQL_CREATE_ENTRIES =
        "CREATE TABLE " + FeedReaderContract.AwardEntry.TABLE_NAME + " (" +
        FeedReaderContract.AwardEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
        FeedReaderContract.AwardEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.AwardEntry.COLUMN_NAME_year + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.AwardEntry.COLUMN_NAME_Movie + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.AwardEntry.COLUMN_NAME_ID+NUMBER_TYPE+COMMA_SEP+
        "UNIQUE("+FeedReaderContract.AwardEntry.COLUMN_NAME_ID+")"+" ON CONFLICT REPLACE"+" )";

    private static final String SQL_DELETE_ENTRIES =
        "DROP TABLE IF EXISTS " + FeedReaderContract.AwardEntry.TABLE_NAME;

    public AwardDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * A downgrade runs the same drop-and-recreate as an upgrade.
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
