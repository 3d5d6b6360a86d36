/*
 * Relays a CustomSlider value change first to the single ListenerHolder listener, then to each
 * non-null listener in the held HashSet. Each one receives the same progress value.
 */
package multicast;

import java.util.HashSet;
import java.util.Iterator;

import org.pelrirel.android.v6.listeners.ListenerHolder;
import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class MulticastSliderListener extends ListenerHolder implements CustomSlider.ValueChangedListener {

    public MulticastSliderListener(Object target) {
        super(target);
    }

    @Override
    public void onValueChanged(int progress) {
        CustomSlider.ValueChangedListener listener;
        HashSet listeners;


        CustomSlider.ValueChangedListener theOnlyListener = (CustomSlider.ValueChangedListener) this.listener;
        if (theOnlyListener != null) {
            theOnlyListener.onValueChanged(progress);
        }

        // Listeners stay in the set after being notified, so every later value change reaches all
        // of them again. The cast requires the holder's collection to be a HashSet.
        listeners = (HashSet) this.listeners;
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            listener = (CustomSlider.ValueChangedListener) iterator.next();
            if (listener != null) {
                listener.onValueChanged(progress);
            }
        }
    }
}
