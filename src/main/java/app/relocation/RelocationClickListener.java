/*
 * Handles the two buttons on the relocation list screen by id. The map button opens the position
 * screen at the model's coordinates. The change button checks two model flags before acting. Every
 * model and controller read goes through RelocationView's static accessors, which return that
 * view's single model or controller.
 */
package app.relocation;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;

public final class RelocationClickListener extends AbstractView<RelocationEntity, RelocationController>.SafeClickListener {
    public final RelocationView relocationView;

    public RelocationClickListener(RelocationView relocationView) {
        relocationView.super();
        this.relocationView = relocationView;
    }

    @Override
    public void onSafeClick(View view) {
        if (view.getId() == R.id.relocation_view_on_map_bt) {
            // x and y come through different accessors but from the same model object.
            int x = ((RelocationEntity) RelocationView.getModelForChangeLocation(relocationView)).getX();
            int y = ((RelocationEntity) RelocationView.getModelForMapView(relocationView)).getY();
            RelocationController controller = (RelocationController) RelocationView.getControllerForMapView(relocationView);
            controller.openPositionScreen(x, y);
        } else if (view.getId() == R.id.relocation_change_location_bt) {
            // The change flag is checked first; if it is false, the conditions check never runs.
            if (!((RelocationEntity) RelocationView.getModelForChangeCheck(relocationView)).canChangeLocation()) {
                relocationView.showErrorCodeDialog(R.string.relocation_cannot_change_location);
                return;
            }
            if(!((RelocationEntity) RelocationView.getModelForConditionCheck(relocationView)).areConditionsFulfilled()){
                // Each failed check shows an error dialog for its own string, and nothing else
                // happens.
                relocationView.showErrorCodeDialog(R.string.relocation_conditions_not_fulfilled);
            } else {
                relocationView.showSnackbar(0, "Change location");
            }
        }
    }
}
