/*
 * A Runnable that performs one of four small actions, chosen by kind, on a target whose type must
 * match that kind. Kind 0 delivers a ConnectionResult built with code 4 to a ResultHolder's result
 * target. Kinds 1 and 2 reset a field on their targets. Any other kind calls h on a Repo's c_3
 * with "repo_interrupt".
 */
package apiclient;

import app.util.s4_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.database.core.Repo;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        // A target of the wrong type for its kind only fails, with ClassCastException, when run is
        // called, not at construction.
        switch (this.kind) {
            case 0:
                // resultTarget must also be a ResultSink, or the cast below throws.
                ResultTarget resultTarget = ((ResultHolder) this.target).resultTarget;
                ConnectionResult result = new ConnectionResult(4);
                ((ResultSink) resultTarget).deliverResult(result);
                return;
            case 1:
                ((s4_2) this.target).j = null;
                return;
            case 2:
                ((rb.a_2) this.target).e = false;
                return;
            default:
                ((Repo) this.target).c_3.h("repo_interrupt");
                return;
        }
    }

    public DeferredRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
