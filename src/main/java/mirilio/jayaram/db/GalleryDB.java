package mirilio.jayaram.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Gallery.db, which holds each album's images, with their album id in a_id, in the gallery
 * table built from FeedReaderContract.GalleryEntry.
 */
public class GalleryDB extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    /**
     * This shares the table name with Album.db, but it is a separate file with more columns: the
     * text, thumbnail and a_id.
     */
    public static final String DATABASE_NAME = "Gallery.db";

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * The image id is unique with replace, so reloading a gallery overwrites its rows. a_id is
     * what ties each image to its album when the gallery is read back offline.
     */
    private static final String SQL_CREATE_ENTRIES =
        "CREATE TABLE " + FeedReaderContract.GalleryEntry.TABLE_NAME + " (" +
        FeedReaderContract.GalleryEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
        FeedReaderContract.GalleryEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.GalleryEntry.COLUMN_NAME_Imageurl + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.GalleryEntry.COLUMN_NAME_THUMB + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.GalleryEntry.COLUMN_NAME_Title + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.GalleryEntry.COLUMN_NAME_AID + TEXT_TYPE + COMMA_SEP +
        FeedReaderContract.GalleryEntry.COLUMN_NAME_ID+TEXT_TYPE+COMMA_SEP+
        "UNIQUE("+FeedReaderContract.GalleryEntry.COLUMN_NAME_ID+")"+" ON CONFLICT REPLACE"+" )";

    private static final String SQL_DELETE_ENTRIES =
        "DROP TABLE IF EXISTS " + FeedReaderContract.GalleryEntry.TABLE_NAME;

    public GalleryDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * A downgrade drops and rebuilds the table like an upgrade, so the cached images are lost
     * rather than the open failing.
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
