/*
 * Handles a tap on an alliance name in the ranking list. At click time it reads the controller
 * from the fragment that owns the adapter and starts an asynchronous load of that alliance's data,
 * with the controller's callback taking the result.
 */
package evlavia;

import android.view.View;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;

import app.meldenor.callbacks.AllianceDataRequest;
import app.meldenor.callbacks.EvlaViaController;

public final class AllianceItemClickListener implements View.OnClickListener {
    public final AllianceRankingFragment.AllianceAdapter adapter;
    /**
     * The adapter passes the bound row's alliance id in here, and onClick uses it as the key to
     * load.
     */
    public final int position;

    public AllianceItemClickListener(AllianceRankingFragment.AllianceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        EvlaViaController controller = (EvlaViaController) refreshOwner().controller;
        AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class, new AllianceDataRequest(controller, controller.callback, position))
        .loadAllianceData(position);
    }

    private AllianceRankingFragment refreshOwner() {
        return adapter.refreshOwner();
    }
}
