/*
 * Stand-in for the protobuf runtime's UnknownFieldSet, with only what AppHelper's message printer
 * uses: count fields kept as parallel arrays of wire tags (field number shifted left by 3, plus
 * the wire type) and their values.
 */
package lib.protobuf;

public final class UnknownFieldSet {

    public final int count;
    public final int[] tags;
    public final Object[] objects;

    public UnknownFieldSet(int[] tags, Object[] objects) {
        this.count = tags.length;
        this.tags = tags;
        this.objects = objects;
    }
}
