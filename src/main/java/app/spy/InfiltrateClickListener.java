/*
 * Click handler that starts spy infiltration for one espionage tab item. It plays the sound
 * effect, stores the item's capital mission id on the fragment, then sends that id through
 * EspionageAsyncService.infiltrateSpies.
 */
package app.spy;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageTabItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;

import app.espionage.BundleForwardCallback;
import app.spy.callback.EspionageController;

public final class InfiltrateClickListener implements View.OnClickListener {
    public final EspionageTabFragment fragment;
    public final IEspionageTabItem tabItem;

    public InfiltrateClickListener(EspionageTabFragment fragment, IEspionageTabItem tabItem) {
        this.fragment = fragment;
        this.tabItem = tabItem;
    }

    @Override
    public final void onClick(View view) {
        fragment.playSoundFx();
        // Written to the fragment before the request goes out, so the fragment keeps the mission
        // id of the most recent click.
        fragment.missionId = tabItem.getSpyCapitalMissionId();
        EspionageController controller = (EspionageController) fragment.controller;
        int missionId = fragment.missionId;
        Bundle bundle = fragment.params;
        ((EspionageAsyncService) AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new BundleForwardCallback(controller, controller.navigationListener, bundle)))
                .infiltrateSpies(missionId);
    }
}
