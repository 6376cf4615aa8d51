package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.storage.GameStorage;

/**
 * Opens the SCORE table of the current pack. Rows are keyed by the level's position in the pack's
 * differences.xml, so each pack keeps its own database.
 */
public class ScoreOpenHelper extends SQLiteOpenHelper {

    /*
     * ATTRIBUTES
     */
    public static final int VERSION = 1;

    /*
     * CONSTRUCTOR
     */
    public ScoreOpenHelper(Context context) {
        super(context, "SCORE_" + GameStorage.getPackGames(context) + ".db", null, VERSION);
    }

    /*
     * METHODS
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SCORE (_id INTEGER PRIMARY KEY, updateDate TEXT, duration INTEGER, errors INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS SCORE");
        onCreate(db);
    }
}
