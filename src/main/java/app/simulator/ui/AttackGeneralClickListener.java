/*
 * Sends a request for general data for one side when a general slot's change button is pressed.
 * The side flag goes into a bundle under "choosen_general_for_left_side", which
 * SimulatorFragment2.onResult reads back when the result is a GeneralInfoEntity. The service is
 * built by the factory with a result callback that wraps the bundle and the controller's callback,
 * then started with load().
 */
package app.simulator.ui;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;

import app.callbacks.general.AttackGeneralResultCallback;
import app.callbacks.general.SimulatorServiceLauncher;
import app.mvc.model.BasePresenter;

public final class AttackGeneralClickListener implements View.OnClickListener {
    public final SimulatorFragment2.GeneralsAdapter adapter;

    public AttackGeneralClickListener(SimulatorFragment2.GeneralsAdapter adapter, int position) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The SkillSelection comes from the adapter at click time; when it is null, the click does
        // nothing.
        SkillSelection listener = adapter.listener;
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("choosen_general_for_left_side", listener.attackerSide);
            SimulatorFragment2 fragment = listener.skillsFragment;
            // The controller is fetched from the fragment that the adapter's listener holds, so
            // the callback reaches that fragment's controller.
            BasePresenter controller = (SimulatorServiceLauncher) SimulatorFragment2.getControllerFrom(fragment);
            AttackGeneralAsyncService service = (AttackGeneralAsyncService)
                    AsyncServiceFactory.createAsyncService(
                            AttackGeneralAsyncService.class,
                            new AttackGeneralResultCallback(bundle, controller.callback));
            // Nothing is returned here; the outcome arrives later through the callback passed to
            // the factory.
            service.load();
        }
    }
}
