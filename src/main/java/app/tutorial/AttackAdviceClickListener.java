/*
 * Click handler that reads the tutorial's attack advice text from the app's string resources on
 * each click and shows it in the tutorial advice dialog, passing along the attack view it was
 * built with.
 */
package app.tutorial;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public final class AttackAdviceClickListener
        implements View.OnClickListener {
    /**
     * The attack view handed to the advice dialog. It is the only constructor argument the
     * listener keeps.
     */
    public final AttackView adviceCallback;

    public AttackAdviceClickListener(TutorialStepAction tutorial,
                                     AttackView attackView) {
        adviceCallback = attackView;
    }

    @Override
    public final void onClick(View view) {
        TutorialStepAction.showAdviceDialog(
                PelriRelV6App.instance.
                        getResources().
                        getString(R.string.tutorial_attack_advice),
                adviceCallback
        );
    }
}
