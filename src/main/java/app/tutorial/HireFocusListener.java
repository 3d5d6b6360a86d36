/*
 * Focus listener that records which input the hire tutorial last saw gaining focus, and advances
 * the tutorial when focus changes again on that same input. The first view to gain focus is stored
 * in the controller's weak viewRef. A later focus gain or loss on that same view posts a
 * TutorialRunnable with argument 1 after 300 ms. The controller's inputFocused flag always holds
 * the latest focus state.
 */
package app.tutorial;

import android.os.Handler;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import app.ui.resources.ResourcesCurrentProvinceFragment;
import util.TutorialRunnable;

public final class HireFocusListener implements View.OnFocusChangeListener {
    public final HireTutorialController owner;
    public final HireTutorialStep step;
    public final ResourcesCurrentProvinceFragment screen;

    public HireFocusListener(HireTutorialController owner, HireTutorialStep step, ResourcesCurrentProvinceFragment screen) {
        this.owner = owner;
        this.step = step;
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        HireTutorialController hireTutorialController = this.owner;
        hireTutorialController.inputFocused = hasFocus;
        Reference viewRef = hireTutorialController.viewRef;
        View focusedView = null;
        if (viewRef != null) {
            focusedView = (View) viewRef.get();
        }
        // If the weak reference was cleared, focusedView stays null and the event is treated as
        // one for a new view.
        if (focusedView != null && focusedView.equals(v)) {
            Handler handler = new Handler();
            // The new Handler binds to the calling thread's looper, the UI thread for focus
            // callbacks, so the runnable runs there after the delay.
            handler.postDelayed(new TutorialRunnable(hireTutorialController, this.step, 1, this.screen), 300L);
        } else if (hasFocus) {
            // A different view only replaces the stored reference when it gains focus; losing
            // focus on it changes nothing except inputFocused.
            hireTutorialController.viewRef = new WeakReference<>(v);
        }
    }
}
