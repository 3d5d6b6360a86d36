/*
 * Bridges four unrelated callback interfaces to one held object, casting target to whatever each
 * callback expects: the countdown finish dismisses a BarbarianOfferDialog, the insets listener
 * treats target as a one-slot int array, and the two Facebook callbacks forward to static helpers
 * on their dialogs. An instance works only for the callbacks that match its target's type; the
 * others throw ClassCastException.
 */
package app.barbarian;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.gamingservices.ContextSwitchDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.WebDialog;

import org.pelrirel.android.v6.countdown.TextCountdownTimer;

public final class DialogCallbackAdapter implements
        TextCountdownTimer.FinishListener,
        DaemonRequest.Callback,
        WebDialog.OnCompleteListener,
        OnApplyWindowInsetsListener {

    public final Object target;

    public DialogCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onFinished() {
        ((BarbarianOfferDialog) target).dismissAllowingStateLoss();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Slot 0 keeps the last keyboard height between calls. A layout is requested only when the
        // IME bottom inset changes (for example from 0 to 800 when the keyboard opens), not on
        // repeated equal insets. CONSUMED stops the insets from reaching children.
        int[] lastKeypadHeight = (int[]) target;
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

        int currentKeypadHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;

        if (currentKeypadHeight != lastKeypadHeight[0]) {
            lastKeypadHeight[0] = currentKeypadHeight;
            v.requestLayout();
        }

        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        FacebookDialogFragment.y2((FacebookDialogFragment) target, values, error);
    }

    @Override
    public void onCompleted(GraphResponse response) {
        ContextSwitchDialog.a((ContextSwitchDialog) target, response);
    }
}
