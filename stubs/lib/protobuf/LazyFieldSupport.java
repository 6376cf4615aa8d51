/*
 * Stand-in for the protobuf runtime's lazy-field support, with only what AppHelper's message
 * printer uses: LazyIterator walks a field map's entries and hands out each LazyField value
 * resolved, every other value as it is. LazyField is the value whose work is put off until read.
 */
package lib.protobuf;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Supplier;

public final class LazyFieldSupport {

    private LazyFieldSupport() {
    }

    /** A field value computed on first read, then kept. */
    public static final class LazyField {

        private Supplier<?> source;
        private Object value;

        public LazyField(Supplier<?> source) {
            this.source = source;
        }

        public synchronized Object getValue() {
            if (source != null) {
                value = source.get();
                source = null;
            }
            return value;
        }
    }

    public static final class LazyIterator<K> implements Iterator<Map.Entry<K, Object>> {

        private final Iterator<Map.Entry<K, Object>> iterator;

        public LazyIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Map.Entry<K, Object> next() {
            Map.Entry<K, Object> entry = iterator.next();
            // This resolves at next(); protobuf's iterator waits until the entry's value is read.
            if (entry.getValue() instanceof LazyField) {
                return new AbstractMap.SimpleImmutableEntry<>(entry.getKey(),
                        ((LazyField) entry.getValue()).getValue());
            }
            return entry;
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }
}
