/*
 * Mutable pair of untyped values, with a static slot for one shared instance.
 */
package app.util;

public final class Holder {
    public static Holder instance;
    public Object first;
    public Object second;
}
