/*
 * Feeds a small differences document through a JDK SAX reader with DifferencesHandler as content
 * handler, then reads back the levels it built. The document holds two levels with two and one
 * spots, so a spot put into the wrong level would change the counts. A second test checks that
 * Level.pickSpot hands out each of three spots once and then null.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The handler reads levels and their spots the way DifferenceLoader hands it a file. */
public class DifferencesHandlerTest {

    @Test
    public void readsLevelsWithTheirOwnSpots() throws Exception {
        // Levels carry code and name paths; spots carry index, x, y and size, which the handler
        // must parse as numbers.
        String xml = "<differences>"
                + "<level code=\"games/p/1a.png\" name=\"games/p/1b.png\">"
                + "<spot index=\"0\" x=\"12\" y=\"34\" size=\"5\"/><spot index=\"1\" x=\"56\" y=\"78\" size=\"9\"/>"
                + "</level>"
                + "<level code=\"games/p/2a.png\" name=\"games/p/2b.png\"><spot index=\"0\" x=\"1\" y=\"2\" size=\"3\"/></level>"
                + "</differences>";
        // A plain JDK parser, so this test needs no Robolectric runner.
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        DifferencesHandler handler = new DifferencesHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));

        assertEquals(2, handler.levels.size());
        Level first = handler.levels.get(0);
        assertEquals("games/p/1a.png", first.code);
        assertEquals("games/p/1b.png", first.getName());
        assertEquals(2, first.spots.size());
        Spot spot = first.spots.get(1);
        assertEquals(1, spot.index);
        assertEquals(56, spot.x);
        assertEquals(78, spot.y);
        assertEquals(9, spot.size);
        // The second level's single spot shows spots are not carried over from the first level.
        assertEquals("games/p/2b.png", handler.levels.get(1).name);
        assertEquals(1, handler.levels.get(1).spots.size());
    }

    /**
     * The timeout turns a pickSpot that keeps looping over spots already found into a failure
     * instead of a hang.
     */
    @Test(timeout = 10_000)
    public void pickSpotGivesEachUnfoundSpotOnceThenNull() {
        Level level = new Level();
        for (int i = 0; i < 3; i++) {
            Spot spot = new Spot();
            spot.index = i;
            level.spots.add(spot);
        }
        Set<Spot> picked = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            // add returns false for a repeat, so each call must give a spot not given before;
            // after three none are left.
            assertTrue(picked.add(level.pickSpot(true)));
        }
        assertNull(level.pickSpot(true));
    }
}
