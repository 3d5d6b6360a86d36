package util;

import fyber.video.FyberVideoFragment;

import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * A job posted to run later, chosen by kind: 2 closes the given screen (the contact form, two
 * seconds after it was sent); 3 clears the Fyber video screen's progress bar and percent text
 * while no video is available.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((AbstractView) target).closeView();
                break;
            case 3:
                FyberVideoFragment fragment = (FyberVideoFragment) target;
                fragment.progressBar.setProgress(0);
                fragment.percentsText.setText("");
                break;
        }
    }
}
