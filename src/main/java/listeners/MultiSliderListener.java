package listeners;

import app.analytics.TagListenerHolder;

import java.util.HashSet;
import java.util.Iterator;

import org.pelrirel.android.v6.custom.view.CustomSlider;

/**
 * Forwards every slider value to the primary first, then to each set entry. Entries are kept after
 * firing.
 */
public final class MultiSliderListener extends TagListenerHolder implements CustomSlider.OnSliderValueChangedListener {
    @Override
    public final void onSliderChanged(int i) {
        Object primary = this.primary;
        if (primary != null) {
            ((CustomSlider.OnSliderValueChangedListener) primary).onSliderChanged(i);
        }
        // Call order among set entries is unspecified. Adding or removing entries during the loop
        // throws ConcurrentModificationException.
        Iterator it = ((HashSet) this.listeners).iterator();
        while (it.hasNext()) {
            CustomSlider.OnSliderValueChangedListener onSliderValueChangedListener = (CustomSlider.OnSliderValueChangedListener) it.next();
            if (onSliderValueChangedListener != null) {
                onSliderValueChangedListener.onSliderChanged(i);
            }
        }
    }

    public MultiSliderListener(Object obj) {
        super(obj);
    }
}
