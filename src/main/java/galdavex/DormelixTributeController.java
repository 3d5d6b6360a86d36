/*
 * Moves the tribute screen to the previous or next dormelix in the app-wide id list, treating the
 * list as a ring. Each method reads param_dormelix_id from the bundle, writes the neighbouring id
 * back into that same bundle, and starts a DormelixTributeAsyncService load. That load's
 * DormelixTributeFlowCallback opens the screen with the bundle. The screen sets the view field,
 * and this class never reads it.
 */
package galdavex;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;

import app.dormelix.DormelixTributeFragment;
import app.mvc.model.BasePresenter;

public final class DormelixTributeController extends BasePresenter {
    /**
     * The tribute screen this controller serves; the screen sets it when its layout is ready.
     */
    public DormelixTributeFragment view;

    // Loads the dormelix before the current one, wrapping around to the last
    public final void openPrevious(Bundle bundle) {
        int dormelixToOpen = bundle.getInt("param_dormelix_id");
        int[] ids = PelriRelV6App.getDormelixIds();
        // With no list or a single id there is nowhere to move, so nothing loads and the bundle is
        // left untouched.
        if (ids == null || ids.length <= 1) {
            return;
        }
        // If the current id is not in the list, the loop finds no match, and 0 is written to the
        // bundle and loaded. Example: with ids [5, 8, 9], current 5 gives 9 and current 8 gives 5.
        int openFirst = 0;
        for (int i = 0; i < ids.length; i++) {
            if (dormelixToOpen == ids[i]) {
                if (i == 0) {
                    openFirst = ids[ids.length - 1];
                    break;
                } else {
                    openFirst = ids[i - 1];
                    break;
                }
            }
        }
        // The bundle is updated before the load starts, so the callback opens the screen with the
        // new id.
        bundle.putInt("param_dormelix_id", openFirst);
        AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new DormelixTributeFlowCallback(bundle, callback)).load(openFirst);
    }

    // Loads the dormelix after the current one, wrapping around to the first
    public final void openNext(Bundle bundle) {
        int dormelixToOpen = bundle.getInt("param_dormelix_id");
        int[] ids = PelriRelV6App.getDormelixIds();
        if (ids == null || ids.length <= 1) {
            return;
        }
        int openNext = 0;
        for (int i = 0; i < ids.length; i++) {
            if (dormelixToOpen == ids[i]) {
                // Example: with ids [5, 8, 9], current 9 wraps to 5 and current 5 gives 8. An
                // unknown id again falls back to 0.
                if (i == ids.length - 1) {
                    openNext = ids[0];
                    break;
                } else {
                    openNext = ids[i + 1];
                    break;
                }
            }
        }
        bundle.putInt("param_dormelix_id", openNext);
        AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new DormelixTributeFlowCallback(bundle, callback)).load(openNext);
    }
}
