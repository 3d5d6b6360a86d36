/*
 * Mutable holder of an int value, a label and an enabled flag. The no-argument constructor leaves
 * them at 0, null and false.
 */
package app.model;

public final class RecordData {

    public int value;
    public String label;
    public boolean enabled;

    public RecordData() {}

    public RecordData(int value, String label, boolean enabled) {
        this.value = value;
        this.label = label;
        this.enabled = enabled;
    }
}
