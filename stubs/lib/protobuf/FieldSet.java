/*
 * Stand-in for the protobuf runtime's FieldSet, with only what AppHelper's message printer uses:
 * the extension fields of a message by descriptor, in field-number order, and whether any of their
 * values is a LazyFieldSupport.LazyField still to be resolved.
 */
package lib.protobuf;

import java.util.Map;
import java.util.TreeMap;

public final class FieldSet {

    public final Map<GeneratedMessage.ExtensionDescriptor, Object> fields = new TreeMap<>();
    public boolean hasLazyField;
}
