package app.dormelix;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;

public class MyDormelixDialog extends DormelixDialog<MyDormelixEntity> {
    
    @Override
    public final void initViews(View view) {
        // Records each opened own dormelix in an app-wide set that keeps insertion order. The dirty
        // flag is raised only when the id is new, so reopening the same dormelix changes nothing.
        int selected = data.getId();

        PelriRelV6App.addDormelixId(selected);
        super.initViews(view);
    }

    @Override
    public String getHoldingName() {
        return data.getName();
    }

    @Override
    public int getDormelixId() {
        return data.getId();
    }

    @Override
    public int getDistance() {
        return data.getDistance();
    }

    /**
     * An own dormelix has no player or alliance. The null names mean DormelixDialog never makes those
     * rows visible.
     */
    @Override
    public int getPlayerId() {
        return 0;
    }

    @Override
    public int getAllianceId() {
        return 0;
    }

    @Override
    public String getAllianceName() {
        return null;
    }

    @Override
    public String getPlayerName() {
        return null;
    }

    /**
     * Unlike the base class, the holding name is used as is, without lowercasing.
     */
    @Override
    public String getSearchName() {
        return getHoldingName();
    }

    @Override
    public int getAlliancePoints() {
        return data.points;
    }
    
    @Override
    public List<GlobalMapButton> getButtons2() {
        // The only action here is id 19, which opens the tribute screen.
        addButton(19, getString(R.string.dormelix_go_there));
        
        return globalMapButtons;
    }
}
