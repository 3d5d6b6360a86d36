/*
 * Mutable holder for one int, one String and one boolean, set together through the three-argument
 * constructor or left at Java defaults (0, null, false).
 */
package app.model;

public final class ValueHolder {
    public int i;
    public String s;
    public boolean b;

    public ValueHolder() {
    }

    public ValueHolder(final int i, final String s, final boolean b) {
        this.i = i;
        this.s = s;
        this.b = b;
    }
}
