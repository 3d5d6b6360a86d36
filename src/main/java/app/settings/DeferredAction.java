/*
 * Runs deferred work chosen by kind. Kind 0 drives the countdown of a CouncilOfPrincipalsView: it
 * reads and lowers the view's secondsLeft and reposts itself on the view's handler. Every other
 * kind notifies the listener held by a SupportNotifier payload.
 */
package app.settings;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import support.push.SupportNotifier;
import support.push.UpdateListener;
import org.pelrirel.android.v6.mvc.controller.settings.CouncilOfPrincipalsController;
import app.settings3.CouncilOfPrincipalsCallback;

/**
 * Runnable shared by several tasks, picked by {@code kind}; kind 0 is the
 * council countdown.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object payload;

    public DeferredAction(int tag, Object payload) {
        kind = tag;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                CouncilOfPrincipalsView view = (CouncilOfPrincipalsView) payload;
                int sec = view.secondsLeft;
                int hours;
                int minutes;
                int remaining;
                int lastDelay;
                String time;
                String value;

                // Hours and minutes come from the value before this tick's decrement; e.g. 3725
                // seconds gives 1 and 2, shown as "01 : 02", and leaves 3665 for the next tick.
                hours = sec / 3600;
                minutes = sec % 3600 / 60;

                // Once the count is below zero the council is reloaded through the async service.
                // After the decrement below, lastDelay is also negative, so nothing is reposted
                // and the chain ends.
                if (sec < 0) {
                    CouncilOfPrincipalsController presenter = (CouncilOfPrincipalsController) CouncilOfPrincipalsView.getController(view);
                    ((CouncilOfPrincipalsAsyncService) AsyncServiceFactory.createAsyncService(CouncilOfPrincipalsAsyncService.class,
                            new CouncilOfPrincipalsCallback(ServiceCallbackTarget.of(presenter.controllerCallback)))).loadCouncil();
                    view.handler.removeCallbacks(this);
                }
                view.secondsLeft -= 60;

                // Java division truncates toward zero, so for sec from -59 to -1 minutes is 0 and
                // "00 : 00" is still shown.
                if (minutes >= 0) {
                    time = LocaleManager.formatLocalized("%02d : %02d", new Object[]{
                            Integer.valueOf(hours), Integer.valueOf(minutes)
                    });
                    value = view.getStringRes(R.string.council_next_move);
                    view.timeLeftText.setText(value + ": " + time);
                }
                remaining = view.secondsLeft;
                // While a full minute or more was left, the task runs again in 60 seconds; e.g.
                // sec 90 leaves 30 and reposts after 60000 ms.
                if (remaining >= 0) {
                    view.handler.postDelayed(this, 60000L);
                    return;
                }
                // Last tick: wait only for what is left of the final minute.
                lastDelay = remaining + 60;
                if (lastDelay >= 0) {
                    view.handler.postDelayed(this, lastDelay * 1000);
                    return;
                }
                return;
            default:
                // Only a non-null listener is notified; when none is present the task does
                // nothing.
                UpdateListener updateListener = ((SupportNotifier) payload).listener.get();
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
        }
    }
}
