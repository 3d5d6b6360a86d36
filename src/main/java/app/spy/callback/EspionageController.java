/*
 * Picks one EspionageAsyncService request from the holding type, the camp index and the log flag.
 * The answer goes to an EspionageViewCallback, which carries the type and extras into the
 * navigation request for EspionageView.
 */
package app.spy.callback;


import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

/**
 * Controller of EspionageView: loads the espionage screens and, as a ZennoVoLoader, the spy
 * reports. The screen registers itself as view and receives the answers of its requests there.
 */
public final class EspionageController extends ZennoVoLoader {

    /**
     * Nothing in this class assigns the field, so it stays null until other code sets it.
     */
    public EspionageView view;

    // espHoldType: 1 alliance, 2 player or barbarian camp, 3 NPC
    public final void loadEspionage(int holdingId, int espHoldType, int campIndex, boolean log, Bundle extras) {
        // The callback keeps espHoldType, so the opened view learns which kind of holding it
        // shows. The extras may be null.
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new EspionageViewCallback(espHoldType, extras, navigationListener));
        // An espHoldType other than 1, 2 or 3 matches no case, so no request is sent and the
        // callback never runs.
        switch (espHoldType) {
            case 1:
                if (log) {
                    service.loadEspionageAllianceLog(holdingId, log);
                } else {
                    service.loadEspionageAlliance(holdingId);
                }
                break;
            case 2:
                // A campIndex of 0 loads the player espionage. Any nonzero value, such as 2, loads
                // the barbarian camp with that index for the same holding.
                if (campIndex == 0) {
                    if (log) {
                        service.loadEspionagePlayerLog(holdingId, log);
                    } else {
                        service.loadEspionagePlayer(holdingId);
                    }
                } else {
                    if (log) {
                        service.loadEspionageBarbarianCampLog(holdingId, campIndex, log);
                    } else {
                        service.loadEspionageBarbarianCamp(holdingId, campIndex);
                    }
                }
                break;
            case 3:
                if (log) {
                    service.loadEspionageNPCLog(holdingId, log);
                } else {
                    service.loadEspionageNPC(holdingId);
                }
                break;
        }
    }
}
