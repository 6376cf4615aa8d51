/*
 * Builds the list of levels for the current game pack by SAX-parsing its differences.xml, then
 * marks levels complete from saved rows in the SCORE table. load() reads the file from the app
 * assets. If anything there throws, it repeats the whole parse and score pass from the app's
 * external files directory. loadFromExternal() runs only that second path. Both store the result
 * in levels and return it, so a failed parse returns whatever list was held before, which is empty
 * at first.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.GameStorage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DifferenceLoader {

    /*
     * ATTRIBUTES
     */
    public ArrayList<Level> levels = new ArrayList<>();
    public Context context;

    /*
     * CONSTRUCTOR
     */
    public DifferenceLoader(Context context) {
        this.context = context;
    }

    /*
     * METHODS
     */
    public ArrayList<Level> load() {
        // read the differences xml
        try {
            // The asset path is games/<pack>/differences.xml, with the pack name taken from
            // GameStorage.
            InputStream inputStream = context.getAssets().open("games/" + GameStorage.getPackGames(context) + "/differences.xml");
            SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            DifferencesHandler differencesHandler = new DifferencesHandler();
            xmlReader.setContentHandler(differencesHandler);
            xmlReader.parse(new InputSource(inputStream));
            // The handler's list replaces the previous one rather than being added to it.
            this.levels = differencesHandler.levels;
            inputStream.close();
            // read the data from the scores db table
            ScoreOpenHelper scoreOpenHelper = new ScoreOpenHelper(context);
            SQLiteDatabase database = scoreOpenHelper.getWritableDatabase();
            // Score rows are keyed by list position: level x matches the row whose _id is x.
            for (int x = 0; x < levels.size(); x++) {
                String query = "SELECT _id, updateDate, duration, errors FROM SCORE WHERE _id = " + x;
                Cursor cursor = database.rawQuery(query, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                // Columns are read only when the query returned a row; that row holds the level's
                // saved date, duration and error count.
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        levels.get(x).updateDate = cursor.getString(cursor.getColumnIndex("updateDate"));
                        levels.get(x).duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        levels.get(x).errors = cursor.getInt(cursor.getColumnIndex("errors"));
                        levels.get(x).completed = true;
                        cursor.close();
                    } else {
                        cursor.close();
                        // Setting x to the size ends the loop at the first level with no row, so
                        // later rows are ignored. With rows 0, 1 and 3, levels 0 and 1 are marked
                        // completed and level 3 is not.
                        x = levels.size();
                    }
                }
            }
            // Closing the helper releases the database opened by getWritableDatabase above.
            scoreOpenHelper.close();

        } catch (Exception ignored) {
            // read the differences xml
            try {
                // Reached on any exception in the asset pass, including a database failure after a
                // successful parse, so the parse is repeated from the external copy under the same
                // pack path.
                FileInputStream externalFile = new FileInputStream(Objects.requireNonNull(context.getExternalFilesDir("/games/" + GameStorage.getPackGames(context) + "/differences.xml")));
                SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                XMLReader xmlReader = saxParser.getXMLReader();
                DifferencesHandler differencesHandler = new DifferencesHandler();
                xmlReader.setContentHandler(differencesHandler);
                xmlReader.parse(new InputSource(externalFile));
                this.levels = differencesHandler.levels;
                externalFile.close();
                // read the data from the scores db table
                ScoreOpenHelper scoreOpenHelper = new ScoreOpenHelper(context);
                SQLiteDatabase database = scoreOpenHelper.getWritableDatabase();
                for (int x = 0; x < levels.size(); x++) {
                    String query = "SELECT _id, updateDate, duration, errors FROM SCORE WHERE _id = " + x;
                    Cursor cursor = database.rawQuery(query, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            levels.get(x).updateDate = cursor.getString(cursor.getColumnIndex("updateDate"));
                            levels.get(x).duration = cursor.getInt(cursor.getColumnIndex("duration"));
                            levels.get(x).errors = cursor.getInt(cursor.getColumnIndex("errors"));
                            levels.get(x).completed = true;
                            cursor.close();
                        } else {
                            cursor.close();
                            x = levels.size();
                        }
                    }
                }
                scoreOpenHelper.close();
            } catch (SAXException | IOException | ParserConfigurationException e) {
                // A parse or I/O failure here is only logged. levels then keeps what the asset
                // pass set, which may be the asset list if that parse had succeeded. A
                // NullPointerException from requireNonNull is not caught here and leaves load().
                e.printStackTrace();
            }
        }
        return levels;
    }

    /**
     * Same steps as the fallback in load(), without trying the assets first.
     */
    public ArrayList<Level> loadFromExternal() {
        try {
            FileInputStream externalFile = new FileInputStream(Objects.requireNonNull(context.getExternalFilesDir("/games/" + GameStorage.getPackGames(context) + "/differences.xml")));
            SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            DifferencesHandler differencesHandler = new DifferencesHandler();
            xmlReader.setContentHandler(differencesHandler);
            xmlReader.parse(new InputSource(externalFile));
            this.levels = differencesHandler.levels;
            externalFile.close();
            // read the data from the scores db table
            ScoreOpenHelper scoreOpenHelper = new ScoreOpenHelper(context);
            SQLiteDatabase database = scoreOpenHelper.getWritableDatabase();
            for (int x = 0; x < levels.size(); x++) {
                // Same one-row-per-level lookup and early stop as in load().
                String query = "SELECT _id, updateDate, duration, errors FROM SCORE WHERE _id = " + x;
                Cursor cursor = database.rawQuery(query, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        levels.get(x).updateDate = cursor.getString(cursor.getColumnIndex("updateDate"));
                        levels.get(x).duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        levels.get(x).errors = cursor.getInt(cursor.getColumnIndex("errors"));
                        levels.get(x).completed = true;
                        cursor.close();
                    } else {
                        cursor.close();
                        x = levels.size();
                    }
                }
            }
            scoreOpenHelper.close();
        } catch (SAXException | IOException | ParserConfigurationException e) {
            // Failures are logged, and the previously held list is returned.
            e.printStackTrace();
        }
        return levels;
    }

}
