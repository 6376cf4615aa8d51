/*
 * One spot of a level, matched by index in pickSpot; isMissing is the negation of found.
 */
package app.data;

public class Spot {

    /*
     * ATTRIBUTES
     */
    public int index;
    public int x;
    public int y;
    public int size;
    public boolean found = false;

    /*
     * METHODS
     */
    public boolean isMissing() {return !this.found;}
}
