/*
 * Single callback, held weakly by SupportNotifier's listener field.
 */
package support.push;

public interface UpdateListener {
    public void onUpdate();
}
