/*
 * Background task that downloads a store web page with Jsoup and returns the text found beside a
 * "Current Version" label. AsyncTask hands that result to onPostExecute on the main thread.
 */
package app.version;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class VersionChecker extends AsyncTask<String, String, String> {

    /*
     * ATTRIBUTES
     */
    public String version;

    /*
     * METHODS
     */
    @Override
    public String doInBackground(String... params) {

        try {
            // Waits at most 3000 ms; a timeout or network failure raises IOException, which is
            // handled below.
            Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=com.mimelix.finddifferencebubble&hl=en")
                    .timeout(3000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();
            if (doc != null) {
                // For every element whose own text has "Current Version", each sibling's text
                // overwrites the result, so the last sibling wins.
                // search all elements
                for (Element element : doc.getElementsContainingOwnText("Current Version")) {
                    if (element.siblingElements() != null) {
                        for (Element sibling : element.siblingElements()) {
                            this.version = sibling.text();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failed fetch yields an empty string.
            this.version = "";
        }
        // Null if the page loaded but no label element had siblings.
        return this.version;
    }
}
