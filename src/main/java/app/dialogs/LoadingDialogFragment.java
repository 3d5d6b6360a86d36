/*
 * Shows a loading animation in a borderless dialog that does not take input focus. onCreateDialog
 * makes the window non-focusable and attaches an ImmersiveShowListener for when the dialog
 * appears. onCreateView then inflates the layout, takes the ImageView's AnimationDrawable, starts
 * it once the view is attached, and removes the title and background. The loadingAnimation field
 * links onCreateView and onDestroy, which stops the animation and detaches it.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import org.pelrirel.android.v6.R;

public class LoadingDialogFragment extends DialogFragment {
    public AnimationDrawable loadingAnimation;

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking key input focus, so input keeps
        // going to the window behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setOnShowListener(new ImmersiveShowListener(this, dialog));

        return dialog;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading_indication, container);

        final ImageView loadingView = (ImageView) view.findViewById(R.id.loading_view);
        // The cast assumes loading_view's drawable is an AnimationDrawable; any other drawable
        // makes this line throw ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();

        // Starts the loading animation when the view is available in the view hierarchy.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();
            }
        });

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // requestFeature only works before the window's content is set, so it has to run
                // here while the view is still being built.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                // A transparent background removes the default dialog frame, so only the inflated
                // layout is visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        // Stops the loading animation and clears its callback.
        if (loadingAnimation != null) {
            // The null check covers a fragment destroyed before onCreateView ever assigned the
            // animation.
            loadingAnimation.stop();
            // Clearing the callback detaches the drawable from its ImageView, so the drawable no
            // longer refers back to the view.
            loadingAnimation.setCallback(null);
        }

        super.onDestroy();
    }
}
