/*
 * Shows a dormelix the player holds, from MyDormelixEntity, and offers only the go-to button. Null
 * user and alliance names keep those rows hidden, and the points row is turned off. The user and
 * alliance ids are 0, and the dormelix id and name come from model.id and model.name.
 */
package org.pelrirel.android.v6.mvc.view.map.dormelix;

import android.view.View;

import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;

public class MyDormelixDialog extends DormelixDialog<MyDormelixEntity> {

    @Override
    public void onContentCreated(View view) {
	// Registers this dormelix's id with the app before the base class fills the view.
	PelriRelV6App.addDormelixId(model.id);
	super.onContentCreated(view);
    }

    @Override
    public List<GlobalMapButton> getGlobalMapButtons() {
	// 19: go to dormelix
	addButton(19, getString(R.string.dormelix_go_there));
	return super.getGlobalMapButtons();
    }

    @Override
    public String getAllianceName() {
	return null;
    }

    @Override
    public String getUserName() {
	return null;
    }

    @Override
    public int getDistance() {
	return model.distance;
    }

    @Override
    public int getPoints() {
	return model.points;
    }

    @Override
    public String getLowerCaseName() {
	return getDormelixName();
    }

    @Override
    public boolean isAlliancePointsShown() {
	return false;
    }

    @Override
    public int getDormelixId() {
	return model.id;
    }

    @Override
    public String getDormelixName() {
	return model.name;
    }

    @Override
    public int getAllianceId() {
	return 0;
    }

    @Override
    public int getUserId() {
	return 0;
    }
}
