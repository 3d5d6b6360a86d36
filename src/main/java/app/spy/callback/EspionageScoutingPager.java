/*
 * Uses the controller's state hooks to load scouting data. Creating state asks for the previous
 * entry with the argument "prev", and saving state asks for the next. Each request goes through
 * its own createAsyncService call, with the answer sent to a PlainResultCallback, and the extras
 * are never read.
 */
package app.spy.callback;

import android.os.Bundle;

import app.controller.BaseScreenController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageScoutingAsyncService;

public class EspionageScoutingPager extends BaseScreenController {
    @Override
    public final void onCreateState(Bundle extras) {
        AsyncServiceFactory.createAsyncService(EspionageScoutingAsyncService.class, new PlainResultCallback(navigationListener)).loadPrevious("prev");
    }

    @Override
    public final void onSaveState(Bundle extras) {
        AsyncServiceFactory.createAsyncService(EspionageScoutingAsyncService.class, new PlainResultCallback(navigationListener)).loadNext();
    }
}
