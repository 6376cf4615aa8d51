/*
 * Wraps the SCORE table for one context. open() creates the helper and a writable database, and
 * the load, insert and update methods then work on that database. open() must be called first, or
 * they hit a null database.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ScoreDatabase {

    /*
     * ATTRIBUTES
     */
    public final Context context;
    public ScoreOpenHelper helper;
    public SQLiteDatabase database;

    /*
     * CONSTRUCTOR
     */
    public ScoreDatabase(Context context) {
        this.context = context;
    }

    /*
     * METHODS
     */
    public Cursor loadScore(int index) {
        // Returns the cursor moved to its first row, or an empty cursor when no row has this _id;
        // the caller reads and closes it.
        String query = "SELECT _id, updateDate, duration, errors FROM SCORE WHERE _id = " + index;
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void open() {
        this.helper = new ScoreOpenHelper(context);
        this.database = this.helper.getWritableDatabase();
    }

    public void insertScore(int index, String updateDate, int duration, int errors) {
        ContentValues values = new ContentValues();
        values.put("_id", index);
        values.put("updateDate", updateDate);
        values.put("duration", duration);
        values.put("errors", errors);
        // Adds a new row; updateScore is the call that rewrites an existing row with this _id.
        database.insert("SCORE", null, values);
    }

    public void updateScore(int index, String updateDate, int duration, int errors) {
        ContentValues values = new ContentValues();
        values.put("_id", index);
        values.put("updateDate", updateDate);
        values.put("duration", duration);
        values.put("errors", errors);
        // Only the row whose _id equals index changes; if none exists, nothing is written.
        database.update("SCORE", values, "_id=" + index, null);
    }
}
