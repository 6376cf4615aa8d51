/*
 * One level's data: parsed fields, the score values DifferenceLoader copies from the database, and
 * its spots.
 */
package app.data;

import java.util.ArrayList;
import java.util.Random;

public class Level {

    /*
     * ATTRIBUTES
     */
    public String code;
    public String name;
    public String updateDate = "";
    public int duration = 0;
    public int errors = 0;
    public boolean completed = false;
    public ArrayList<Spot> spots = new ArrayList<>();

    /*
     * METHODS
     */
    public String getName() {return this.name;}

    /**
     * Draws random indexes from 0 to size-1 and returns the first unfound spot whose index
     * matches, setting found to mark; passing false only peeks. Returns null only once every spot
     * is found. An empty list makes nextInt throw IllegalArgumentException.
     */
    public Spot pickSpot(boolean mark) {
        Random random = new Random();
        for (int x = 0; x < 2; x++) {
            int spotIndex = random.nextInt(this.spots.size());
            for (Spot spot : this.spots) {
                if (spotIndex == spot.index && !spot.found) {
                    spot.found = mark;
                    return spot;
                }
                // no match yet: keep drawing random indexes while an unfound spot remains
                if (!spot.found) x = 0;
            }
        }
        return null;
    }
}
