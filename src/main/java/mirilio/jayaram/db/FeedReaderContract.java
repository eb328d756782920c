/*
 * Holds the table and column names that the SQLite helpers and the fragments use to build, write
 * and read cached feed, album and award rows. Each nested class names one table and inherits the
 * _ID column name from BaseColumns.
 */
package mirilio.jayaram.db;

import android.provider.BaseColumns;

public final class FeedReaderContract {
    public FeedReaderContract() {
    }

    /* Inner class that defines the table contents */
    public static abstract class FeedEntry implements BaseColumns {
        /**
         * feeddb builds its feeds table from these names and makes COLUMN_NAME_ID unique with
         * replace-on-conflict, so a second row with the same n_id overwrites the first.
         */
        public static final String TABLE_NAME = "feeds";
        public static final String COLUMN_NAME_LINK = "link";
        public static final String COLUMN_NAME_Text = "descr";
        public static final String COLUMN_NAME_IMAGE_HEIGHT = "image_height";
        public static final String COLUMN_NAME_IMAGE_WIDTH = "image_width";
        public static final String COLUMN_NAME_DATE = "date";
        public static final String COLUMN_NAME_Imageurl = "url";
        public static final String COLUMN_NAME_ID = "n_id";

    }
    
    /**
     * albumfragment writes and reads only the Imageurl, ID and Title columns of this table, and
     * orders its reads by ID.
     */
    public static abstract class GalleryEntry implements BaseColumns {
        public static final String TABLE_NAME = "gallery";
        public static final String COLUMN_NAME_Text = "descr";
        public static final String COLUMN_NAME_Imageurl = "url";
        public static final String COLUMN_NAME_ID = "n_id";
        public static final String COLUMN_NAME_AID = "a_id";
        public static final String COLUMN_NAME_THUMB ="thumb";
        public static final String COLUMN_NAME_Title ="title";
        

    }
    
    /**
     * awardfragment stores each award's name in COLUMN_NAME_Text, next to movie, id and year, and
     * orders offline reads by COLUMN_NAME_ID.
     */
    public static abstract class AwardEntry implements BaseColumns {
        /**
         * This names the same "gallery" table as GalleryEntry; AwardDB keeps it in a database file
         * of its own, apart from the albums.
         */
        public static final String TABLE_NAME = "gallery";
        public static final String COLUMN_NAME_Text = "descr";
        public static final String COLUMN_NAME_year = "year";
        public static final String COLUMN_NAME_ID = "n_id";
        public static final String COLUMN_NAME_Movie = "movie";


    }
   
}
