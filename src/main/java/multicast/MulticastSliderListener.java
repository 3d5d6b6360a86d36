package multicast;

import java.util.HashSet;
import java.util.Iterator;

import listenerholder.ListenerHolder;
import org.pelrirel.android.v6.custom.view.CustomSlider;

/**
 * Sends each slider change to the single listener first, then to every listener in the set. Set
 * members are kept after each call.
 */
public final class MulticastSliderListener extends ListenerHolder implements CustomSlider.OnSliderListener {

    public MulticastSliderListener(Object target) {
        super(target);
    }

    @Override
    public void onSliderChanged(int progress) {
        CustomSlider.OnSliderListener listener;
        HashSet listeners;


        CustomSlider.OnSliderListener theOnlyListener = (CustomSlider.OnSliderListener) this.listener;
        if (theOnlyListener != null) {
            theOnlyListener.onSliderChanged(progress);
        }

        listeners = (HashSet) this.listeners;
        Iterator iterator = listeners.iterator();

        // HashSet order is unspecified, and null entries are skipped. The set must not change from
        // inside these callbacks.
        while (iterator.hasNext()) {
            listener = (CustomSlider.OnSliderListener) iterator.next();
            if (listener != null) {
                listener.onSliderChanged(progress);
            }
        }
    }
}
