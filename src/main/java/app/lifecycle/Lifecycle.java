/*
 * Marker interface whose nested base class adds an enabled flag, which stays false until set.
 */
package app.lifecycle;

public interface Lifecycle {

    public static abstract class LifecycleBase implements Lifecycle {

        public boolean enabled = false;
    }
}
