/*
 * Passes each new slider value to the constructor's listener first and then to every added
 * listener, skipping nulls.
 */
package org.pelrirel.android.v6.listeners;

import java.util.Iterator;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class SliderDispatcher extends
        ListenerHolder<CustomSlider.ValueChangedListener> implements
        CustomSlider.ValueChangedListener {

    public SliderDispatcher(CustomSlider.ValueChangedListener listener) {
        super(listener);
    }

    @Override
    public final void onValueChanged(int newValue) {
        if (listener != null) {
            listener.onValueChanged(newValue);
        }
        // Added listeners are not removed here, so each later value reaches them until
        // clearListeners runs.
        for (Iterator<CustomSlider.ValueChangedListener> iterator = listeners
                .iterator(); iterator.hasNext();) {
            CustomSlider.ValueChangedListener listener = iterator.next();
            if (listener != null) {
                listener.onValueChanged(newValue);
            }
        }
    }
}
