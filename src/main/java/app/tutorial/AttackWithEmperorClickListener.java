/*
 * Click handler for the attack-with-emperor tutorial step. On click it changes the step's button
 * through the shared animation helper, then asks the tick task to show the hint text stored in the
 * step's extras against the attack view.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;

public final class AttackWithEmperorClickListener
        implements View.OnClickListener {

    public final TickTask tutorial;
    public final ImageButton button;
    public final NPCTutorialStep step;
    public final AttackView callback;

    public AttackWithEmperorClickListener(TickTask tutorial,
                                          ImageButton imagebutton,
                                          NPCTutorialStep nPCTutorialStep,
                                          AttackView attackview) {
        this.tutorial = tutorial;
        button = imagebutton;
        step = nPCTutorialStep;
        callback = attackview;
    }

    @Override
    public final void onClick(View view) {
        TutorialStepAction.setButtonAnimating(button, 8);
        // The extras entry is cast to String, so a value of any other type throws
        // ClassCastException. A missing key passes null on to showHint.
        String s = (String) step.getExtras().
                get("attack_with_emperor");
        tutorial.showHint(s, callback);
    }
}
