/*
 * Base dialog that carries a model and controller, decides in onCreate whether the model's global
 * data holds tutorial data, and can later show the matching registered tutorial step. It also
 * offers a delayed loading indicator. setLoading(true) schedules a LoadingDialog after 350 ms.
 * setLoading(false), which dismissal and cancellation both call, cancels that schedule or
 * dismisses the indicator already shown.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;

public abstract class ModelControllerDialog<E extends Serializable, C extends Controller> extends
        ConfigurableDialog {

    public E model;
    public C controller;
    /**
     * Set in onCreate; showTutorial does nothing while it is false.
     */
    protected boolean hasTutorial;

    protected final void setModel(E m) {
        model = m;
    }

    protected final void setController(C c) {
        controller = c;
    }

    public abstract Bundle getInitArguments();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the model is a BaseEntity whose global data is null, neither branch assigns, so the
        // flag keeps its previous value, which is false on a new instance.
        if (model != null && model instanceof BaseEntity) {
            GlobalData data = ((BaseEntity) model).getGlobalData();
            if (data != null) {
                hasTutorial = data.getTutorialData() != null;
            }
        } else {
            hasTutorial = false;
        }
    }

    public final void showTutorial() {
        if (hasTutorial && model instanceof BaseEntity) {

            BaseEntity baseEntity = (BaseEntity) model;
            // getGlobalData() is not null-checked here; it was non-null in onCreate when
            // hasTutorial became true.
            TutorialData tutorialData = baseEntity.getGlobalData().getTutorialData();
            TutorialManager manager = TutorialManager.getInstance();
            // Unsupported tutorial versions and step names with no registered step are skipped
            // silently.
            if (tutorialData != null && TutorialManager.isSupportedVersion(tutorialData)) {
                String stepName = tutorialData.stepName;
                TutorialStepAction step = TutorialRegistry.getStep(stepName);
                if (step != null) {
                    // The manager's current step is recorded before the step draws itself into
                    // this dialog.
                    manager.currentStep = stepName;
                    step.showInDialog(tutorialData, this);
                }
            }
        }
    }

    private boolean loadingRequested;
    private Handler loadingHandler;
    private LoadingDialog loadingDialog;
    /**
     * Runs after the delay. Each check guards one case: the fragment has detached, loading has
     * already ended, or an earlier post has already shown an indicator.
     */
    private Runnable showLoadingRunnable = new Runnable() {

        @Override
        public void run() {
            if (isAdded() && loadingRequested && loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                if (loadingDialog != null) {
                    loadingDialog.setCancelable(false);
                    androidx.fragment.app.FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        loadingDialog.show(fm, "loading_dialog");
                    }
                }
            }
        }
    };

    /**
     * For example, setLoading(true) followed by setLoading(false) 200 ms later removes the pending
     * runnable, so no indicator appears. Ending at 500 ms instead dismisses the indicator shown at
     * 350 ms. Starting a load while detached is ignored.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            if (isAdded()) {
                loadingRequested = true;
                if (loadingHandler == null) {
                    loadingHandler = new Handler();
                }
                // The loading dialog only shows up if loading lasts longer than the delay
                loadingHandler.postDelayed(showLoadingRunnable, 350);
            }
        } else if (getActivity() != null) {
            // Ending a load is skipped entirely when no activity is attached, which leaves the
            // flag and any indicator untouched.
            loadingRequested = false;
            if (loadingHandler != null) {
                // removeCallbacks drops every pending post of this runnable, including duplicates
                // from repeated setLoading(true) calls.
                loadingHandler.removeCallbacks(showLoadingRunnable);
            }
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalStateException e) {
                    // A dismiss that throws IllegalStateException is only logged. The reference is
                    // still cleared so that a later load can create a new indicator.
                    Log.e("dialog", e.getMessage());
                }
                loadingDialog = null;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Ensures a pending or shown loading indicator does not outlive this dialog.
        setLoading(false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setLoading(false);
    }
}
