package app.premium;

import android.content.DialogInterface;

import dorlanix.LorleZoBonusesFragment;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * Runs an action for a specific screen when a message dialog closes. The target must match
 * actionType: 0 is deferred diamonds, 1 is the barracks recruit screen (RecruitUnitView), and any
 * other value is alliance premium bonuses. A mismatch throws ClassCastException.
 */
public final class DialogActionListener implements MessageDialog.DismissListener {

    public final int actionType;
    public final AbstractView target;

    public DialogActionListener(int actionType, AbstractView target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        switch (actionType) {
            case 0:
                ((DeferredDiamondsView) target).returnToDispatcher();
                return;
            case 1:
                ((RecruitUnitView) target).enableViewRoot();
                return;
            default:
                ((LorleZoBonusesFragment) target).enableViewRoot();
                return;
        }
    }
}
