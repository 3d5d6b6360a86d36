/*
 * Re-enables the wonders ranking view's root when a message dialog closes, calling enableViewRoot
 * directly on the view it was created with.
 */
package ranking;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

public final class DismissWondersListener implements MessageDialog.DismissListener {

    public final RankingWondersView self;

    public DismissWondersListener(RankingWondersView self) {
        this.self = self;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        self.enableViewRoot();
    }
}
