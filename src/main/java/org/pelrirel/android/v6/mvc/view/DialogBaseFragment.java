/*
 * Manages a fragment's dialogs by tag and hides the fragment's own UI while a dialog is up.
 * showDialogScreen builds a PlayerDialog and registers it under a tag. showDialog looks that tag
 * up, and presentDialog checks the dialog can be shown, then asks uiHidingHelper to hide the UI
 * and shows the dialog once hiding finishes. Dismissing a dialog runs dismissListener, which goes
 * through onRestoreState to restoreUiState to bring the UI back. The fragment also owns one
 * CountdownTimer, which is released in onDestroyView.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import timer.CountdownTimer;
import app.ui3.PlayerDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public abstract class DialogBaseFragment<E extends Serializable, C extends ScreenNavigator> extends
        AbstractView<E, C> {

    /**
     * Created in onCreate, so it is null before that callback runs.
     */
    public LinkedList pendingDialogs;
    /**
     * Maps each tag to its BaseDialog; registering again under the same tag replaces the earlier
     * dialog.
     */
    public final HashMap dialogs = new HashMap();
    public CountdownTimer countdownTimer;

    public UIHidingHelper uiHidingHelper = new UIHidingHelper();
    /**
     * Runs when restoreUiState's show animation finishes, or at once if the helper does not
     * animate.
     */
    public final UIHidingHelper.Listener hidingCallback = new UIHidingHelper.Listener() {
        @Override
        public final void onFinished() {
            onUiHidden();
        }
    };

    @Override
    public void onRestoreState(Bundle params) {
        super.onRestoreState(params);
        restoreUiState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingDialogs = new LinkedList();
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view goes away and then set to null, so the next
        // startCountdown builds a new timer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * One shared instance, so showConfirmDialog can remove exactly this listener before
     * dismissing.
     */
    public final BaseDialog.DialogDismissListener dismissListener = new BaseDialog.DialogDismissListener() {

        @Override
        public final void onDismissed(DialogInterface dialog) {
            // Passes the view's saved params back through onRestoreState, so each dismissal reruns
            // restoration and shows the UI again.
            onRestoreState(params);
        }
    };

    /**
     * Returns null when no dialog is registered under the id.
     */
    public final BaseDialog getDialog(String dialogId) {
        return (BaseDialog) dialogs.get(dialogId);
    }

    /**
     * Only registers the dialog; it appears later, when showDialog is called with the same tag.
     */
    public final void showDialogScreen(Class dialogView, String dialogTag, Serializable model) {
        PlayerDialog dialog = DialogFactory.createPlayerDialog(dialogView, model, controller, null, null);
        dialog.addDismissListener(dismissListener);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
        dialogs.put(dialogTag, dialog);
    }

    public final boolean showDialog(Bundle arguments, String dialogTag) {
        BaseDialog dialog = (BaseDialog) dialogs.get(dialogTag);
        return presentDialog(dialog, dialogTag, arguments);
    }

    public final boolean presentDialog(final BaseDialog dialog, final String tag, Bundle args) {
        boolean result = false;
        // showRequested covers the gap between the request and the real show while the hide
        // animation runs, so a second call cannot queue the dialog twice.
        if (dialog == null || dialog.isAdded() || dialog.showRequested) {
            return false;
        }

        // Refuses the show if the child manager already holds a fragment with this tag.
        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            return false;
        }

        result = true;
        dialog.showRequested = true;
        dialog.addDismissListener(dismissListener);
        if (args != null) {
            dialog.setArguments(args);
        }

        UIHidingHelper.Listener dismissCallback = new UIHidingHelper.Listener() {
            @Override
            public final void onFinished() {
                // show throws IllegalStateException in some fragment states; clearing the flag
                // then lets a later call try again.
                try {
                    dialog.show(getChildFragmentManager(), tag);
                } catch (IllegalStateException e) {
                    Log.e(ControllerFactory.simpleNameOf(DialogBaseFragment.this), e.getMessage());
                    dialog.showRequested = false;
                }
            }
        };

        UIHidingHelper.AnimationType exitAnimation = UIHidingHelper.AnimationType.EXIT;

        // hide returns false when it will not animate, and then the dialog is shown at once.
        if (!uiHidingHelper.hide(dismissCallback, getAnimationOffsets())) {
            dismissCallback.onFinished();
        }

        return result;
    }

    public void restoreUiState() {

        if (!uiHidingHelper.show(hidingCallback)) {
            hidingCallback.onFinished();
        }

        enableLayout();
    }

    public abstract void onUiHidden();

    public abstract Integer[] getAnimationOffsets();

    /**
     * For 90 seconds, millis is 90000 and the label shows it right away. Removing the tick for
     * tickInMs before adding a new one restarts that tick rather than stacking a second one. A
     * value of zero or less shows a placeholder and leaves the timer alone.
     */
    public final void startCountdown(long seconds, int tickInMs, TextView leftTime, final DismissCallback dismissCallback) {
        if (seconds > 0) {
            long millis = seconds * 1000;
            leftTime.setText(com.google.gson.internal.TimeSpanFormat.formatTimeSpan(millis, true, true));

            // The timer is created once per view. Its listener keeps the label and callback from
            // the first call for that view.
            if (countdownTimer == null) {
                CountdownTimer.CountdownListener countdownListener = new CountdownCallback(leftTime, dismissCallback);
                countdownTimer = new CountdownTimer(countdownListener);
            }
            countdownTimer.remove(tickInMs);
            countdownTimer.add(new CountdownTimer.CountdownTick(tickInMs, millis, leftTime));
        } else {
            leftTime.setText("-:-");
        }
    }

    public interface DismissCallback {
        void onFinished();
    }

    public interface ServiceCallback {
        void onServiceLoaded(AbstractView<? extends Serializable, ? extends ScreenNavigator> view);
    }

    public void showConfirmDialog(String confirmMessage, BaseView.ActionCallback confirmListener) {
        // Each attached dialog loses dismissListener before dismiss, so closing it does not run
        // onRestoreState.
        Set set = dialogs.entrySet();
        for (Map.Entry object : (Set<Map.Entry>) set) {
            BaseDialog dialog = (BaseDialog) object.getValue();
            if (dialog.isAdded()) {
                dialog.dismissListeners.remove(dismissListener);
                dialog.dismiss();
            }
        }
    }
}
