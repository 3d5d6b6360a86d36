/*
 * Reacts to button 113 of a build price dialog by working out which level's prices to request and
 * filling the screen's params bundle. The keys is_science, has_capacity and is_alliance match
 * those BuildPricesDialog reads from its arguments. It then starts
 * BuildScreenAsyncService.loadPricesDialog through a BuildScreenCallback built from the screen's
 * controller and params. Any other button id does nothing.
 */
package build;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;

import alliance3.ResearchScreen;
import build2.BuildScreenCallback;

/**
 * Listener for price dialog button clicks.
 */
public final class BuildPriceDialogListener implements MessageDialog.ButtonListener {
	public final BuildScreenFragment2 screen;
	public final ItemsItem item;

	public BuildPriceDialogListener(BuildScreenFragment2 screen, ItemsItem item) {
		this.screen = screen;
		this.item = item;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
		switch (buttonId) {
			case 113:
				int itemType = item.getItemId();
				int currentLevel = item.getLevel();

				// Count the levels of this item already waiting in the build queue
				List<BuildQueueItem> queueItems = screen.buildQueueView.getItems();
				int queuedCount = 0;
				// A null or empty queue leaves the count at 0.
				if (queueItems != null && queueItems.size() > 0) {
					for (BuildQueueItem queueItem : queueItems) {
						if (itemType == queueItem.getTypeId()) {
							queuedCount++;
						}
					}
				}

				// Example: level 5 with 2 queue entries of the same type gives an offset of 5 - 2
				// + 1 = 4.
				int offset = (currentLevel - queuedCount) + 1;

				// The bundle is created once and then reused, so values from earlier calls stay
				// until they are overwritten.
				if (screen.params == null) {
					screen.params = new Bundle();
				}

				String effectsKey = screen.getStringRes(R.string.build_screen_dialog_price_affected_architecture);

				// mil.unis. and mil. scie.
				if (screen instanceof BuildScreenFragment
						|| screen instanceof ResearchBuildScreen) {
					// Inside those two screen types, the military variants get the
					// military-university label and the rest get the university label. Every other
					// screen keeps the architecture label.
					effectsKey = screen instanceof MilitaryUniversityScreen
							|| screen instanceof MilitaryResearchesScreen
							? screen.getStringRes(R.string.build_screen_price_affected_military_university)
							: screen.getStringRes(R.string.build_screen_dialog_price_affected_university);
				}

				screen.params.putString("is_science", effectsKey);
				screen.params.putBoolean("has_capacity", item.hasPriceAndEffects());

				// Village types 22 and 21 count as alliance, as does any ResearchScreen.
				boolean isAlliance = screen instanceof ResearchScreen
						|| PelriRelV6App.currentVillageType == 22
						|| PelriRelV6App.currentVillageType == 21;

				screen.params.putBoolean("is_alliance", isAlliance);

				BuildScreenController controller = screen.controller;
				Bundle params = screen.params;
				// The third argument tells the service whether the screen is a
				// BuildScreenFragment.
				AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
						new BuildScreenCallback(controller, controller.callback, params))
						.loadPricesDialog(offset, itemType, screen instanceof BuildScreenFragment);
				break;
			default:
				break;
		}
	}
}
