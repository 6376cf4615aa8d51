/*
 * Empty type; StartGameListener's constructor accepts one but never reads it.
 */
package app.animation;

public class Placeholder {
}
