/*
 * Base for message dialogs that carry a Serializable data model and a Presenter config and can
 * show a delayed loading overlay. setLoadingVisible(true) schedules a LoadingDialogFragment to
 * appear after 350 ms, and hiding before then cancels it, so short loads never show the overlay.
 * Cancel and dismiss both hide the loading state. onCreate derives hasTutorial from the data's
 * global tutorial data.
 */
package app.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;

public abstract class BaseLoadingDialog<E extends Serializable, C extends Presenter> extends MessageDialog {
    public boolean hasTutorial;
    public E data;
    public boolean loading;
    public C config;
    public final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // State is checked again when the delay expires. Nothing is shown if the fragment was
            // detached, loading was turned off or an overlay is already up, which also keeps
            // repeated true calls from stacking overlays.
            if (isAdded() && loading && loadingDialog == null) {
                loadingDialog = new LoadingDialogFragment();
                loadingDialog.setCancelable(false);
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    loadingDialog.show(fm, "loading_dialog");
                }
            }
        }
    };
    public LoadingDialogFragment loadingDialog;
    public Handler loadingHandler;

    /**
     * @param loading a boolean representing loading state
     */
    public final void setLoadingVisible(boolean loading) {
        if (loading) {
            if (isAdded()) {
                this.loading = true;
                if (loadingHandler == null) {
                    // The handler is created lazily and bound to the calling thread's looper, and
                    // the delayed runnable runs on that thread.
                    loadingHandler = new Handler();
                }
                loadingHandler.postDelayed(showLoadingRunnable, 350);
            }
        } else {
            if (getActivity() == null) {
                // Activity not valid anymore
                return;
            }
            this.loading = false;
            if (loadingHandler != null) {
                loadingHandler.removeCallbacks(showLoadingRunnable);
            }
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalStateException e) {
                    Log.e("dialog", e.getMessage());
                }

                loadingDialog = null;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setLoadingVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasTutorial becomes true only for BaseEntity data whose global data has tutorial data.
        // If the global data is null, the previous value is kept.
        if (data == null || !(data instanceof BaseEntity)) {
            hasTutorial = false;
            return;
        }
        GlobalData globalData = ((BaseEntity) data).getGlobalData();
        if (globalData != null) {
            hasTutorial = globalData.getTutorialData() != null;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        setLoadingVisible(false);
    }

    public abstract Bundle buildArguments();
}
