/*
 * Base for screens that show dialogs as child fragments. showDialog builds a dialog and stores it
 * in dialogsByTag; showDialogByTag or showDialogIfAbsent shows it once uiHidingHelper.hide
 * finishes the exit animations. Dismissing a shown dialog reapplies params, which runs
 * resumePendingDialogs: uiHidingHelper.show runs, onDialogsDismissed follows when it finishes, and
 * the layout is re-enabled. The host also drives one CountdownTimer, cancelled in onDestroyView,
 * and forwards view changes to the ScreenListeners held in pendingDialogs.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.controller.ScreenNavigator;
import androidx.fragment.app.Fragment;

import timer.CountdownTimer;
import app.ui3.PlayerDialog;
import app.download.ZipResourceCache;

import org.pelrirel.android.v6.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.BaseDialog;

public abstract class DialogHostFragment<E extends Serializable, C extends Controller> extends AbstractView<E, C> {
    /**
     * Run by resumePendingDialogs once uiHidingHelper.show finishes, or directly when show returns
     * false.
     */
    public final UIHidingHelper.Listener hideCallback = new UIHidingHelper.Listener() {
        @Override
        public final void onFinished() {
            DialogHostFragment.this.onDialogsDismissed();
        }
    };
    /**
     * Values are cast to BaseDialog whenever they are read.
     */
    public final HashMap dialogsByTag = new HashMap<>();
    /**
     * dispatchViewChanged casts each item to ScreenListener; the list is created in onCreate, so
     * it needs onCreate to have run.
     */
    public LinkedList pendingDialogs;
    public CountdownTimer countdownTimer;
    public UIHidingHelper uiHidingHelper = new UIHidingHelper();
    /**
     * One instance shared by every dialog of this host, so removing it from a dialog's
     * dismissListeners stops that dialog's dismissal from reapplying params.
     */
    public final BaseDialog.DialogDismissListener dismissListener = new BaseDialog.DialogDismissListener() {
        @Override
        public final void onDismissed(DialogInterface dialog) {
            DialogHostFragment<E, C> fragment = DialogHostFragment.this;
            fragment.applyParams(fragment.params);
        }
    };

    public abstract void onDialogsDismissed();

    public abstract Integer[] getExitAnimations();

    /**
     * The dialog registered under the tag; callers cast it to the dialog type they registered.
     */
    public final DialogFragment getDialog2(String tag) {
        return (DialogFragment) dialogsByTag.get(tag);
    }

    /**
     * Shows only a non-null dialog that is not added, not marked resumed, and whose tag no child
     * fragment holds. resumed is set at once, so a second call during the exit animation returns
     * false.
     */
    public final boolean showDialogIfAbsent(BaseDialog dialogFragment, String tag, final Bundle args) {
        final BaseDialog dialog = dialogFragment;
        if (dialog != null && !dialog.isAdded() && !dialog.resumed && getChildFragmentManager().findFragmentByTag(tag) == null) {
            dialog.resumed = true;
            dialog.addDismissListener(dismissListener);
            if (args != null) {
                dialog.setArguments(args);
            }

            UIHidingHelper.Listener showCallback = new UIHidingHelper.Listener() {
                @Override
                public final void onFinished() {
                    DialogScreen screen = dialog;
                    Fragment root = DialogHostFragment.this;
                    try {
                        screen.show(root.getChildFragmentManager(), tag);
                    } catch (IllegalStateException exception) {
                        dialog.resumed = false;
                        dialog.dismissListeners.remove(dismissListener);
                        Log.e(ZipResourceCache.getSimpleClassName(root), exception.getMessage());
                    }
                }
            };

            UIHidingHelper helper = this.uiHidingHelper;
            Integer[] exitAnim = getExitAnimations();
            // A false result means no hide callback is pending, so the dialog is shown
            // immediately.
            if (!helper.hide(showCallback, exitAnim)) {
                showCallback.onFinished();
            }
            return true;
        }
        return false;
    }

    /**
     * An unknown tag yields null, so nothing is shown and false is returned.
     */
    public final boolean showDialogByTag(Bundle args, String tag) {
        BaseDialog dialog = (BaseDialog) dialogsByTag.get(tag);
        return showDialogIfAbsent(dialog, tag, args);
    }

    /**
     * Only builds and registers the dialog; showDialogByTag shows it later, and reusing a tag
     * replaces the earlier dialog. controller is cast to ScreenNavigator, so it must implement
     * that.
     */
    public final void showDialog(Class dialogClass, String tag, Serializable args) {
        PlayerDialog dialog = DialogFactory.createPlayerDialog(dialogClass, args, (ScreenNavigator) controller, null, null);
        dialog.addDismissListener(dismissListener);
        dialog.setStyle(2, R.style.TransparentDialog);
        dialogsByTag.put(tag, dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingDialogs = new LinkedList<>();
    }

    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        resumePendingDialogs();
    }

    @Override
    public void onDestroyView() {
        // Cancelled so ticks stop touching the destroyed view, and cleared so the next view gets a
        // new timer with its own finish callback.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void runCallback(String tag, ViewContract.Callback callback) {
        // Regardless of tag, every shown dialog is dismissed. Its listener is removed first so the
        // dismissal does not reapply params. Then the next view comes, as for any view.
        for (Map.Entry entry : (Set<Map.Entry>) dialogsByTag.entrySet()) {
            BaseDialog dialog = (BaseDialog) entry.getValue();
            if (dialog.isAdded()) {
                dialog.dismissListeners.remove(dismissListener);
                dialog.dismiss();
            }
        }
        super.runCallback(tag, callback);
    }

    /**
     * A value of 0 or less shows "-:-" and starts nothing. Otherwise seconds become millis, so 90
     * becomes 90000. The timer is created once per view, and its finish callback keeps the first view
     * and listener passed in for that view.
     */
    public final void startCountdown(long seconds, int tickInterval, final TextView view, final DismissListener dismissListener) {
        if (seconds > 0) {
            long millis = seconds * 1000;
            view.setText(TimeUtils.formatTimeSpan(millis, true, true));
            if (countdownTimer == null) {
                countdownTimer = new CountdownTimer(new CountdownFinishCallback(view, dismissListener));
            }
            countdownTimer.remove(tickInterval);
            countdownTimer.add(new CountdownTimer.CountdownTick(tickInterval, millis, view));
        } else {
            view.setText("-:-");
        }
    }

    /**
     * Tells every ScreenListener in pendingDialogs, in list order, that the given view is now shown
     * over this host.
     */
    public void dispatchViewChanged(AbstractView<? extends Serializable, ? extends Controller> view) {
        // Iterating a copy lets a listener add or remove entries of pendingDialogs during its call
        // without a ConcurrentModificationException.
        for (Object listener : new ArrayList<Object>(pendingDialogs)) {
            ((ScreenListener) listener).onScreenChanged(view);
        }
    }

    /**
     * enableLayout runs immediately, without waiting for the show or for onDialogsDismissed.
     */
    public void resumePendingDialogs() {
        UIHidingHelper helper = uiHidingHelper;
        UIHidingHelper.Listener cb = hideCallback;
        boolean shown = helper.show(cb);
        if (!shown) {
            cb.onFinished();
        }

        enableLayout();
    }

    /**
     * Called through CountdownFinishCallback when a countdown started by startCountdown ends.
     */
    public static interface DismissListener {
        public void onCountdownFinished();
    }

    /**
     * Told by dispatchViewChanged when a view opens over this host (the missions dialog's view, ...);
     * the listeners are kept in pendingDialogs.
     */
    public static interface ScreenListener {
        public abstract void onScreenChanged(AbstractView<? extends Serializable, ? extends Controller> abstractView);
    }
}
