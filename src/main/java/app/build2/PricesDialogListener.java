/*
 * Reacts to the price button on a build screen in three steps. It computes which level's prices to
 * request and stores the dialog flags in the screen's bundles. It then starts an asynchronous
 * prices load. The flags is_science, has_capacity and is_alliance are the keys BuildPricesDialog
 * reads.
 */
package app.build2;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import app.alliance.AllianceBuildScreen;
import app.build.BuildScreenCallback;

public final class PricesDialogListener implements BaseDialog.DialogButtonListener {
    public final BuildScreenFragment screen;
    public final BuildScreenEntity.ItemsItem item;

    public PricesDialogListener(BuildScreenFragment fragment, BuildScreenEntity.ItemsItem item) {
        this.screen = fragment;
        this.item = item;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle result, int requestCode) {
        // Only request code 113 is handled; other clicks do nothing.
        if (requestCode == 113) {
            int previousLevel = item.getLevel();
            int id = item.getBuildingTypeId();
            List<BuildQueueItem> items = screen.buildQueue.getItems();
            int itemsMatch = 0;
            if (items != null && items.size() > 0) {
                for (BuildQueueItem bqi: items) {
                    if (id == bqi.getTypeId()) {
                        itemsMatch++;
                    }
                }
            }
            // Queued entries of the same type are subtracted: at level 5 with two matching queue
            // entries the request asks for 5 + 1 - 2 = 4; with a null or empty queue it is level +
            // 1.
            int level = previousLevel + 1 - itemsMatch;
            if (BuildScreenFragment.getExtraBundle(screen) == null) {
                BuildScreenFragment.setExtraBundle(screen, new Bundle());
            }
            String affectedArchitecture = screen.getStringById(R.string.build_screen_dialog_price_affected_architecture);
            String affectedUniversity;
            // The effects note text is chosen by screen type. Architecture and military university
            // screens get the military university string, and other tier or research screens get
            // the university string. Every remaining screen gets the architecture string.
            if (screen instanceof TierBuildScreenFragment || screen instanceof ResearchBuildingBase) {
                if (screen instanceof ArchitectureScreen || screen instanceof MilitaryUniversityScreen) {
                    affectedUniversity = screen.getStringById(R.string.build_screen_price_affected_military_university);
                } else {
                    affectedUniversity = screen.getStringById(R.string.build_screen_dialog_price_affected_university);
                }
            } else affectedUniversity = affectedArchitecture;
            BuildScreenFragment.getScienceBundle(screen).putString("is_science", affectedUniversity);
            BuildScreenFragment.getCapacityBundle(screen).putBoolean("has_capacity", item.hasCapacity());
            // Alliance mode also applies when the global screen type is 21 or 22, not only on
            // AllianceBuildScreen.
            BuildScreenFragment.getAllianceBundle(screen).putBoolean("is_alliance", (screen instanceof AllianceBuildScreen) || (PelriRelV6App.currentScreenType == 22) || (PelriRelV6App.currentScreenType == 21));
            BuildScreenController controller = (BuildScreenController) BuildScreenFragment.getController(screen);
            // The last argument tells the service whether this is a tier screen; the callback
            // receives the controller, its navigation listener and the screen's prices bundle.
            AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                    new BuildScreenCallback(controller,
                            controller.navigationListener, BuildScreenFragment.getPricesBundle(screen)))
                    .loadPricesDialog(level, id, screen instanceof TierBuildScreenFragment);
        }
    }
}
