/*
 * Undoes the one-shot layout hook on a tutorial button when that button leaves its window, so a
 * pending NpcTutorialButtonListener never fires for a detached view. Attaching does nothing; on
 * detach, both the layout listener and this listener are removed.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.custom.view.IOButton;

public final class ButtonDetachListener2 implements View.OnAttachStateChangeListener {
    public final IOButton button;
    public final NpcTutorialButtonListener layoutListener;

    public ButtonDetachListener2(IOButton button, NpcTutorialButtonListener layoutListener) {
        this.button = button;
        this.layoutListener = layoutListener;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
        IOButton view = this.button;
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this.layoutListener);
        // Removing itself keeps the cleanup from running again on a later detach.
        view.removeOnAttachStateChangeListener(this);
    }
}
