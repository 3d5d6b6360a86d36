package app.dormelix;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.AllyDormelixEntity;

/**
 * Dialog for an ally's dormelix. All data is read straight from the data.
 */
public class AllyDormelixDialog extends DormelixDialog<AllyDormelixEntity> {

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
        // Ids must match the cases in DormelixDialog.onClick: 23 sends a message, 15 bookmarks.
        // Buttons appear in the order they are added. Bookmark is added only when the entity
        // allows it.
        addButton(23, getString(R.string.dormelix_send_message));

        if (data.canAddBookmark) {
            addButton(15, getString(R.string.dormelix_bookmark));
        }

        return globalMapButtons;
    }
}
