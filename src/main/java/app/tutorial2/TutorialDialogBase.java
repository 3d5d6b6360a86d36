/*
 * Base for the tutorial dialogs: a subclass builds the root layout in createContentLayout, and the
 * base wires touch tracking, a click sound, a delayed scroll on first layout and an optional close
 * button. The handler made in onCreate is used by onCreateView and cleared in onDestroyView, so
 * that order must hold. setupDialog adds the window as non-focusable, copies the activity's system
 * UI flags onto it when shown, and then lets it take focus. The visibility listener hears about
 * each resume and each dismissal.
 */
package app.tutorial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Base for the tutorial dialogs. Subclasses supply the layout and may set scrollView so its
 * text is scrolled to the end 3.5 seconds after layout.
 */
public abstract class TutorialDialogBase extends DialogFragment implements TouchInterceptingRelativeLayout.OnInterceptTouchEventListener {

    /**
     * onShown fires on every resume, so it can be called more than once per dialog.
     */
    public DialogVisibilityListener listener;
    public SoundFxComponent soundFx;

    public Handler handler;

    /**
     * One task per dialog instance, so removeCallbacks in onDestroyView clears every pending post
     * of it.
     */
    public final ScrollHideTask hideScrollTask = new ScrollHideTask();
    /**
     * Read only when the first layout happens; set by any touch the root layout reports.
     */
    public boolean scrollTouched = false;

    public CustomScrollView scrollView;

    public interface DialogVisibilityListener {
        void onShown();

        void onDismissed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView posts to it and onDestroyView removes from it.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout must be a TouchInterceptingRelativeLayout so the base can watch
        // touches through shouldIntercept.
        TouchInterceptingRelativeLayout result = createContentLayout(inflater);
        result.setOnInterceptTouchEventListener(this);
        soundFx = new SoundFxComponent(getActivity(), null);

        // Fires on the first layout only, so the scroll task is posted at most once per created
        // view.
        ViewUtils.addOnceGlobalLayoutListener(result, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // post the scroll task 3.5 seconds after layout
                if (!scrollTouched) {
                    handler.postDelayed(hideScrollTask, 3500L);
                }
            }
        });

        // Layouts without close_ib get no close handling; onCloseClicked runs before the dismissal
        // so subclasses act while the dialog is still attached.
        ImageButton closeButton = (ImageButton) result.findViewById(R.id.close_ib);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                    dismiss();
                }
            });
        }

        return result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the pending task stops it from scrolling a view that has already been torn
        // down.
        handler.removeCallbacks(hideScrollTask);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onShown();
        }
    }

    public abstract TouchInterceptingRelativeLayout createContentLayout(LayoutInflater inflater);

    /**
     * A touch marks the scroll as touched, so the text is no longer scrolled after layout; the
     * touch still goes on to the children.
     */
    @Override
    public boolean shouldIntercept() {
        scrollTouched = true;
        return false;
    }

    public void onCloseClicked() {
    }

    @Override
    public final void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Set before the window is shown, so the dialog is first added without focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Window window = dialog.getWindow();
                if (window != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Copies the activity's system UI visibility flags onto the dialog so both
                        // windows match.
                        window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView()
                                .getSystemUiVisibility());
                    }
                    // Cleared once shown, so the dialog can then take focus and key input.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            }
        });
    }

    /**
     * Plays the button click sound; valid only after onCreateView has created soundFx.
     */
    public final void stopSoundFx() {
        soundFx.playSound();
    }

    /**
     * A null scrollView makes the task do nothing, so subclasses without scrolling text are
     * unaffected.
     */
    private final class ScrollHideTask implements Runnable {

        @Override
        public void run() {
            if (scrollView != null) {
                scrollView.scrollToBottom(130);
            }
        }
    }
}
