package vacation;

import android.view.View;

import app.callbacks.ViewLoader;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * The leave-vacation button of VacationModeView: the click sound plays and the screen takes no
 * more taps while the request to leave vacation mode runs; its answer opens the village again.
 */
public final class VacationButtonListener extends AbstractView<VillageEntity, ViewLoader>.SafeClickListener {
    public final VacationModeView view;

    public VacationButtonListener(VacationModeView view) {
        view.super();
        this.view = view;
    }

    @Override
    public final void onSafeClick(View v) {
        view.disableLayout();
        ((ViewLoader) VacationModeView.getController(view)).leaveVacationMode2();
    }
}
