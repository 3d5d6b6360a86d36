/*
 * Shows an allied dormelix by handing fields of AllyDormelixEntity to the abstract getters of
 * DormelixDialog and adding this dialog's buttons. The message button is always added. The
 * bookmark button is added only when model.canAddBookmark is true.
 */
package org.pelrirel.android.v6.mvc.view.map.dormelix;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.AllyDormelixEntity;

public class AllyDormelixDialog extends DormelixDialog<AllyDormelixEntity> {

    @Override
    public List<GlobalMapButton> getGlobalMapButtons() {
	// 23: send private message
	addButton(23, getString(R.string.dormelix_send_message));

	if (model.canAddBookmark) {
	    // 15: bookmark
	    addButton(15, getString(R.string.dormelix_bookmark));
	}

	// The base class returns the shared list, which now holds the buttons added above in that
	// order: message first, then bookmark if allowed.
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
