/*
 * Groups unrelated stateless helpers (linear rescaling, string building, a read-only map snapshot,
 * a null test) with instance callbacks for a dialog button, a value animator, array creation and a
 * feature check. No fields are shared, so each method can be called alone and in any order.
 */
package app.analytics;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import registry.ComponentRegistrar;

import com.github.mikephil.charting.data.Entry;

import org.pelrirel.android.v6.dialog.MessageDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DialogAnimationCallbacks
implements ComponentRegistrar, FeatureManager.Callback, MessageDialog.ButtonListener {
    /**
     * Linear map of floatValue: for example (5 - 2) * 3 + 1 gives 10.
     */
    public static float scaleValue(float floatValue, float start, float scale, float offset) {
        return (floatValue - start) * scale + offset;
    }

    /**
     * Appends into the caller's builder, so its earlier text is kept, and the returned string
     * includes it.
     */
    public static String appendBoth(StringBuilder sb, String prefix, String suffix) {
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder concatThree(String prefix, String value, String suffix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder;
    }

    /**
     * Copies first, so later changes to the passed map do not show through the returned view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    public void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
        // Only button id 2 dismisses the dialog; other ids are ignored.
        if (buttonId != 2) return;
        messageDialog.dismiss();
    }

    /** Moves the container sideways to the animator's current Float value. */
    public void applyTranslationX(ValueAnimator valueAnimator, View container) {
        // Throws ClassCastException if the animator does not yield a Float.
        container.setTranslationX(((Float)valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public Object get(int size) {
        // Elements start null; size zero gives an empty array.
        return new Entry[size];
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Forwards the feature-check result unchanged.
        AppEventsManager$start$1.n(enabled);
    }
}
