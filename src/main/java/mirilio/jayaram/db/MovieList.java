/*
 * Names the movie table and its columns for MovieDB's CREATE TABLE statement. That schema makes
 * COLUMN_NAME_ID ("m_id") unique, and _ID comes from BaseColumns.
 */
package mirilio.jayaram.db;

import android.provider.BaseColumns;

public final class MovieList {
    public MovieList() {
    }

    /* Inner class that defines the table contents */
    public static abstract class MovieEntry implements BaseColumns {
        public static final String TABLE_NAME = "movie";
        public static final String COLUMN_NAME_LINK = "link";
        public static final String COLUMN_NAME_Text = "descr";
        public static final String COLUMN_NAME_Actors = "actors";
        public static final String COLUMN_NAME_DATE = "year";
        public static final String COLUMN_NAME_Director = "drector";
        public static final String COLUMN_NAME_Imageurl = "url";
        public static final String COLUMN_NAME_ID = "m_id";

    }
}
