/*
 * Shows an enemy dormelix from EnemyDormelixEntity and picks its buttons from the entity's
 * available actions. When availableActions is null, the take-over and spy buttons are added and
 * the bookmark button is not. Otherwise each of these three buttons follows its own flag. The
 * message button is always added, after take-over and spy and before bookmark.
 */
package org.pelrirel.android.v6.mvc.view.map.dormelix;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.EnemyDormelixEntity;

public class EnemyDormelixDialog extends DormelixDialog<EnemyDormelixEntity> {

    @Override
    public List<GlobalMapButton> getGlobalMapButtons() {
	// These defaults apply only when availableActions is null. In that case the list is 25, 20,
	// 23, with no bookmark.
	boolean isBookmarkAdded = false;
	boolean isVassalizeAdded = true;
	boolean isSpyAdded = true;
	EnemyDormelixEntity.AvailableActions availableActions = model.availableActions;
	if (availableActions != null) {
	    isBookmarkAdded = availableActions.canAddBookmark;
	    isVassalizeAdded = availableActions.canTurnIntoDormelix;
	    isSpyAdded = availableActions.canSpy();
	}
	if (isVassalizeAdded) {
	    // 25: turn into own dormelix
	    addButton(25, getString(R.string.map_enemy_dormelix_take_away));
	}
	if (isSpyAdded) {
	    // 20: send spies
	    addButton(20, getString(R.string.dormelix_spy));
	}
	// 23: send private message
	addButton(23, getString(R.string.dormelix_send_message));
	if (isBookmarkAdded) {
	    // 15: bookmark
	    addButton(15, getString(R.string.dormelix_bookmark));
	}
	// The base class returns the shared list filled by the addButton calls above.
	return super.getGlobalMapButtons();
    }

    @Override
    public int getDistance() {
	return model.distance;
    }

    @Override
    public String getAllianceName() {
	return model.allianceName;
    }

    @Override
    public int getAllianceId() {
	return model.allianceId;
    }

    @Override
    public int getPoints() {
	return model.points;
    }

    @Override
    public int getDormelixId() {
	return model.dormelixId;
    }

    @Override
    public int getUserId() {
	return model.userId;
    }

    @Override
    public String getUserName() {
	return model.userName;
    }

    @Override
    public String getDormelixName() {
	return model.dormelixName;
    }

}
