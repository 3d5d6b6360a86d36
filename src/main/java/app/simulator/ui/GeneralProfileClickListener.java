/*
 * Loads the profile of the general shown at one adapter position. On click it reads the item at
 * that position as a GeneralInfo. If the item is present and its id is nonzero, it starts a
 * ProfileAsyncService load whose result goes to a PersonCourtResultCallback built from that id and
 * the fragment controller's callback.
 */
package app.simulator.ui;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;

import app.callbacks.general.PersonCourtResultCallback;
import app.callbacks.general.SimulatorServiceLauncher;
import app.mvc.model.BasePresenter;

public final class GeneralProfileClickListener implements View.OnClickListener {
    public final int position;
    public final SimulatorFragment2.GeneralsAdapter holder;

    public GeneralProfileClickListener(SimulatorFragment2.GeneralsAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SkillSelection listener = holder.listener;
        if (listener != null) {
            // The item is cast to GeneralInfo, so this listener has to sit on a row whose item is
            // a GeneralInfo; a skill row's item would throw ClassCastException.
            Object item = holder.items.get(position);
            SimulatorEntity.GeneralInfo generalInfo = (SimulatorEntity.GeneralInfo) item;
            if (generalInfo != null) {
                int generalId = generalInfo.getId();
                // An id of 0 is skipped, so no profile request is sent for it.
                if (generalId != 0) {
                    // The controller is cast to SimulatorServiceLauncher and held as a
                    // BasePresenter to reach the callback field that receives the loaded profile.
                    BasePresenter presenter =
                            (SimulatorServiceLauncher) listener.skillsFragment.controller;
                    ProfileAsyncService service = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                            ProfileAsyncService.class,
                            new PersonCourtResultCallback(generalId, presenter.callback));
                    service.loadProfile(generalId);
                }
            }
        }
    }
}
