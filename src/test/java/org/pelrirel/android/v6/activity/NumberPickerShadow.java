package org.pelrirel.android.v6.activity;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.NumberPicker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's number picker shadow (robolectric.properties names this one), but a picker's displayed values reach
 * the picker, as on Android, so that its field shows the chosen value's name (the transfer's realm) and not its
 * number. Robolectric keeps them in its shadow, out of the picker's reach, unless it draws with real graphics.
 */
@Implements(NumberPicker.class)
public class NumberPickerShadow extends ShadowNumberPicker {

    @RealObject
    private NumberPicker picker;

    @Implementation
    @Override
    protected void setDisplayedValues(String[] displayedValues) {
        reflector(Platform.class, picker).setDisplayedValues(displayedValues);
    }

    @Implementation
    @Override
    protected String[] getDisplayedValues() {
        return reflector(Platform.class, picker).getDisplayedValues();
    }

    /** The platform picker's own methods. */
    @ForType(NumberPicker.class)
    interface Platform {
        @Direct
        void setDisplayedValues(String[] displayedValues);

        @Direct
        String[] getDisplayedValues();
    }
}
