/*
 * Feeds an enemy dormelix entity into the shared dormelix popup. The action buttons it offers
 * depend on the entity's available-actions object.
 */
package app.dormelix;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.EnemyDormelixEntity;

public class EnemyDormelixDialog extends DormelixDialog<EnemyDormelixEntity> {

    @Override
    public int getDormelixId() {
        return data.getDormelixId();
    }

    @Override
    public int getDistance() {
        return data.getDistance();
    }

    @Override
    public int getAllianceId() {
        return data.getAllianceId();
    }

    @Override
    public String getAllianceName() {
        return data.getAllianceName();
    }

    @Override
    public int getPlayerId() {
        return data.userId;
    }

    @Override
    public String getPlayerName() {
        return data.userName;
    }

    @Override
    public String getHoldingName() {
        return data.dormelixName;
    }

    @Override
    public int getAlliancePoints() {
        return data.points;
    }

    @Override
    public List<GlobalMapButton> getButtons2() {
        // These defaults apply when the entity has no actions object: take-away and spy are
        // offered, bookmark is not. Example: with null actions the buttons are 25, 20 and 23, in
        // that order.
        boolean allowAnnex = true;
        boolean allowBookmark = false;
        boolean allowSpy = true;

        EnemyDormelixEntity.AvailableActions availableActions = data.getAvailableActions();
        // When the object is present, its three answers replace all three defaults, including
        // turning take-away or spy off.
        if (availableActions != null) {
            allowBookmark = availableActions.canBookmark();
            allowAnnex = availableActions.canTakeAway();
            allowSpy = availableActions.canSpy();
        }
        
        // Ids match the cases in DormelixDialog.onClick: 25 take away, 20 spy, 23 message, 15
        // bookmark. Buttons appear in the order they are added.
        if (allowAnnex) {
            addButton(25, getString(R.string.map_enemy_dormelix_take_away));
        }

        if (allowSpy) {
            addButton(20, getString(R.string.dormelix_spy));
        }

        // The message button is added in every case, whatever the available actions say.
        addButton(23, getString(R.string.dormelix_send_message));

        if (allowBookmark) {
            addButton(15, getString(R.string.dormelix_bookmark));
        }

        return globalMapButtons;
    }

}
