/*
 * Stand-in for the protobuf runtime's MessageLite, with only what AppHelper's message printer
 * uses: a message knows its type's default instance, which the printer takes as an unset field.
 */
package lib.protobuf;

public interface MessageLite {

    MessageLite getDefaultInstanceForType();
}
