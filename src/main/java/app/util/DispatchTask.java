/*
 * Runs one of two actions by `mode`, which the constructor takes as its third argument. Mode 0
 * calls verifyWorkerThread on the helper's engine and then has that engine process a zzau event
 * under a string name. Every other mode passes a tutorial step and view to
 * TutorialHelper.handleStep.
 */
package app.util;

import com.google.android.gms.measurement.internal.zzau;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.tutorial.TutorialHelper;

public final class DispatchTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public DispatchTask(Object first, Object second, int mode, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                var helper = (DispatchHelper) this.first;
                // The thread check runs on the same engine and comes before processEvent.
                helper.engine.verifyWorkerThread();
                var event = (zzau) this.second;
                var name = (String) this.third;
                helper.engine.processEvent(event, name);
                break;
            }
            default: {
                var step = (NPCTutorialStep) this.second;
                var view = (AbstractView) this.third;
                TutorialHelper.handleStep((TutorialHelper) this.first, step, view);
            }
        }
    }
}
