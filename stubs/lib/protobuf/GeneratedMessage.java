/*
 * Stand-in for the protobuf runtime's GeneratedMessage, with only what AppHelper's message printer
 * uses: the message's unknown fields, invokeOrDie to call an accessor found by reflection, and
 * ExtendableMessage with its extension fields keyed by ExtensionDescriptor (the field number).
 */
package lib.protobuf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class GeneratedMessage implements MessageLite {

    /** Fields read from the wire that the message's type does not declare; null when none. */
    public UnknownFieldSet unknownFields;

    /**
     * Calls method on object; an accessor that cannot be called, or that throws a checked
     * exception, is a fault of the message class, so it comes out unchecked.
     */
    public static Object invokeOrDie(Method method, Object object, Object... params) {
        try {
            return method.invoke(object, params);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call accessor " + method.getName(), e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("Accessor " + method.getName() + " failed", cause);
        }
    }

    /** A message that can carry extension fields besides its declared ones. */
    public abstract static class ExtendableMessage extends GeneratedMessage {

        public final FieldSet extensions = new FieldSet();
    }

    /** Names an extension field by its field number; extensions sort by number. */
    public static final class ExtensionDescriptor implements Comparable<ExtensionDescriptor> {

        public final int number;

        public ExtensionDescriptor(int number) {
            this.number = number;
        }

        @Override
        public int compareTo(ExtensionDescriptor other) {
            return Integer.compare(number, other.number);
        }
    }
}
