/*
 * Calendar tab listing realm features: onChildLayoutReady caches five text views from the inflated
 * layout, and refreshViewContent fills them from the CalendarEntity model, so the views must be
 * bound before any refresh.
 */
package app.realm2;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;

import app.controller.ScreenNavigator;
import app.ui.fragment.BaseMvcFragment;

public class FeaturesTab extends BaseMvcFragment<CalendarEntity, ScreenNavigator> {
    public TextView speedView;
    public TextView allianceLoyaltyView;
    public TextView instantConstructionView;
    public TextView instantResearchView;
    public TextView endlessOneProvinceView;

    @Override
    public final int getViewId() {
        return R.layout.realm_features_tab;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        speedView = (TextView) v.findViewById(R.id.speed_tv);
        allianceLoyaltyView = (TextView) v.findViewById(R.id.alliance_loyalty);
        instantConstructionView = (TextView) v.findViewById(R.id.instant_construction);
        instantResearchView = (TextView) v.findViewById(R.id.instant_research);
        endlessOneProvinceView = (TextView) v.findViewById(R.id.endless_one_province);
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void refreshViewContent() {
        // Speed is formatted into a localized string, and then the whole result is upper-cased,
        // including the resource's own wording.
        String realmSpeed = getString(R.string.calendar_speed, model.getSpeed()).toUpperCase();
        speedView.setText(realmSpeed);
        // Each remaining line formats one model value into its own resource string; the resource
        // carries the wording and the model supplies only the argument.
        String alianceLoyalty = getString(R.string.calendar_alliance_loyalty_info, model.getAllianceLoyaltyStatusTimeCoeff());
        allianceLoyaltyView.setText(alianceLoyalty);
        String instantConstruction = getString(R.string.calendar_instant_construction,
                model.getInstantConstruction());
        instantConstructionView.setText(instantConstruction);
        String instantResearch = getString(R.string.calendar_instant_research, model.getMaxInstantResearch());
        instantResearchView.setText(instantResearch);
        // The one-province notice applies only to endless realms; GONE rather than INVISIBLE lets
        // the layout close the gap when the notice is hidden.
        if (model.isEndless()) {
            endlessOneProvinceView.setVisibility(View.VISIBLE);
        } else {
            endlessOneProvinceView.setVisibility(View.GONE);
        }
    }
}
