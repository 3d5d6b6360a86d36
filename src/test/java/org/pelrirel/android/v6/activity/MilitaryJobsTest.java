package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

/** The military jobs: from the fortress's command center the player sends his army to attack. */
public class MilitaryJobsTest extends InTheVillage {

    /** The player's own village: attack is the third entry (deployment, aggressors, attack). */
    private static final String COMMAND_CENTER = "{\"data\":{\"holdingType\":1,\"hasRights\":true,\"hasGold\":true,\"position\":0}}";

    private static final String ARMY = "{\"data\":{\"holdingType\":1,\"armyOnField\":["
            + "{\"type\":\"1\",\"name\":\"Spearmen\",\"cargo\":20,\"pillage\":1.5,\"count\":150}],"
            + "\"totalArmyList\":[{\"type\":\"1\",\"name\":\"Spearmen\",\"cargo\":20,\"pillage\":1.5,\"count\":150}]}}";

    @Test
    public void fortressSendsTheWholeArmyToTheNextStep() throws Exception {
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER);
        assertShown(CommandCenterFragment.class, center);
        server.answer("4068", ARMY);
        GameSession.clickListItem(center, 2);
        GameSession.awaitOnLooper(server, "4068");
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        View root = attack.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // the footer's buttons: All selects every unit on the field, Next takes them to the target step
        footerButton(attack, "allButton").performClick();
        footerButton(attack, "nextButton").performClick();
        AttackStep2View step2 = GameSession.awaitScreen(game, AttackStep2View.class);
        assertEquals("1", step2.params.getStringArray("selected_units_army_type")[0]);
        assertEquals(150, step2.params.getIntArray("selected_units_army_count")[0]);
    }

    /** The attack screen's footer button (the footer is set apart from the screen's own layout). */
    private static View footerButton(AttackView attack, String name) throws Exception {
        Field field = AttackView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(attack);
    }
}
