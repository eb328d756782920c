/*
 * Creates and versions the FeedReader.db SQLite file with its single feeds table, built from
 * FeedReaderContract.FeedEntry names. The helper calls onCreate for a new file, and onUpgrade or
 * onDowngrade when DATABASE_VERSION (4) differs from the stored one. Each of those drops the table
 * and recreates it empty, which loses every cached feed row.
 */
package mirilio.jayaram.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class feeddb extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 4;
    public static final String DATABASE_NAME = "FeedReader.db";
    
    private static final String TEXT_TYPE = " TEXT";
    private static final String NUMBER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    /**
     * Image width and height are stored as TEXT, and besides _ID only n_id has INTEGER type.
     * UNIQUE(n_id) ON CONFLICT REPLACE means writing a feed whose n_id is already stored
     * overwrites that row instead of failing.
     */
    private static final String SQL_CREATE_ENTRIES =
        "CREATE TABLE " + FeedReaderContract.FeedEntry.TABLE_NAME + " (" +
        FeedReaderContract.FeedEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
        FeedReaderContract.FeedEntry.COLUMN_NAME_LINK + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.FeedEntry.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.FeedEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.FeedEntry.COLUMN_NAME_Imageurl + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.FeedEntry.COLUMN_NAME_IMAGE_WIDTH + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.FeedEntry.COLUMN_NAME_IMAGE_HEIGHT + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.FeedEntry.COLUMN_NAME_ID+NUMBER_TYPE+COMMA_SEP+
        "UNIQUE("+FeedReaderContract.FeedEntry.COLUMN_NAME_ID+")"+" ON CONFLICT REPLACE"+" )";
        
    

    private static final String SQL_DELETE_ENTRIES =
        "DROP TABLE IF EXISTS " + FeedReaderContract.FeedEntry.TABLE_NAME;

    public feeddb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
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
