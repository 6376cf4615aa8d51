package app.data;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a pack's differences.xml into levels:
 * <pre>
 * &lt;differences&gt;
 *   &lt;level code="games/0Bubbles/1a.png" name="games/0Bubbles/1b.png"&gt;
 *     &lt;spot index="0" x="120" y="80" size="30"/&gt;
 *   &lt;/level&gt;
 * &lt;/differences&gt;
 * </pre>
 * code and name are the two pictures' paths, opened from the assets or the external files dir;
 * spot x, y and size are in picture pixels.
 */
public class DifferencesHandler extends DefaultHandler {

    /*
     * ATTRIBUTES
     */
    public ArrayList<Level> levels = new ArrayList<>();
    public Level level;

    /*
     * METHODS
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        if ("level".equals(tag)) {
            level = new Level();
            level.code = attributes.getValue("code");
            level.name = attributes.getValue("name");
            levels.add(level);
        } else if ("spot".equals(tag) && level != null) {
            Spot spot = new Spot();
            spot.index = Integer.parseInt(attributes.getValue("index"));
            spot.x = Integer.parseInt(attributes.getValue("x"));
            spot.y = Integer.parseInt(attributes.getValue("y"));
            spot.size = Integer.parseInt(attributes.getValue("size"));
            level.spots.add(spot);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        if ("level".equals(tag)) {
            level = null;
        }
    }
}
