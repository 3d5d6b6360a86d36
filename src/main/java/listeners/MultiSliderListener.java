/*
 * Relays a slider's new value to a primary listener and then to each listener in the inherited
 * set, keeping all of them registered.
 */
package listeners;

import org.pelrirel.android.v6.listeners.ListenerHolder;

import java.util.HashSet;
import java.util.Iterator;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class MultiSliderListener extends ListenerHolder implements CustomSlider.ValueChangedListener {
    @Override
    public final void onValueChanged(int newValue) {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference.
        Object primary = this.listener;
        if (primary != null) {
            ((CustomSlider.ValueChangedListener) primary).onValueChanged(newValue);
        }
        // Extra listeners always run after the primary, but HashSet order is unspecified, so they
        // must not rely on order among themselves.
        Iterator it = ((HashSet) this.listeners).iterator();
        while (it.hasNext()) {
            CustomSlider.ValueChangedListener onSliderValueChangedListener = (CustomSlider.ValueChangedListener) it.next();
            // Null entries in the set are skipped rather than causing an exception.
            if (onSliderValueChangedListener != null) {
                onSliderValueChangedListener.onValueChanged(newValue);
            }
        }
    }

    public MultiSliderListener(Object listener) {
        super(listener);
    }
}
