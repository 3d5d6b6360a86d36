/*
 * Shows the palace menu as a list built from the PalaceHomeEntity model. When an entry is clicked,
 * it starts the async service for that section, with a callback that hands the result to the
 * screen controller's navigation listener. Four entries are always present, and the archive and
 * evderix entries depend on model flags. On refresh it may select one entry automatically for two
 * quest values, guarded by a static flag. During the tutorial, applyParams also reloads the palace
 * home data. Each click branch casts controller to BaseScreenController, so the fragment expects
 * that controller type.
 */
package palace2;

import android.os.Bundle;
import android.view.View;

import jaldevo.MeldeNorMarketFragment;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.zalrano.ZalraNoAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;

import meldenor.callbacks.ZalraNoCallback;
import meldenor.callbacks.FamilyTreeBundleCallback;
import meldenor.callbacks.GeneralsInDefenseCallback;
import meldenor.callbacks.GovernorsCallback;
import app.marriages.MarriagesFragment;
import meldenor.callbacks.PalaceHomeCallback;
import app.controller.BaseScreenController;
import tutorial.QuestData;

public class PalaceHomeFragment extends BaseListFragment2 {

	/**
	 * Static, so every instance shares it and it survives the fragment being recreated; it is set
	 * after the first refresh whatever the quest value, and nothing in this class sets it back to
	 * false.
	 */
	public static boolean autoOpened;

	@Override
	public final void closeView() {
		returnToDispatcher();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// Read on every refresh but only acted on while autoOpened is still false.
		int quest = QuestData.getInstance().method;
		// Open the matching item only once for these quests
		if (!autoOpened) {
			switch (quest) {
			case 801:
				selectItem(1);
				break;
			case 8030:
				selectItem(2);
				break;
			}
			// Set even when the quest matched neither case, so a quest that changes later can no
			// longer trigger the auto-selection.
			autoOpened = true;
		}
	}

	@Override
	public final void applyParams(Bundle bundle) {
		super.applyParams(bundle);
		// Outside the tutorial nothing is loaded here beyond what the superclass does with the
		// bundle.
		if (isInTutorial) {
			AsyncServiceFactory.createAsyncService(
					PalaceHomeAsyncService.class,
					new PalaceHomeCallback(bundle, ((BaseScreenController) controller).navigationListener))
					.load();
		}
	}

	@Override
	public final Object[] loadItems() {
		// The initial capacity covers the largest possible count: four fixed entries plus both
		// optional ones.
		ArrayList<ListItem> items = new ArrayList<>(6);
		items.add(new ListItem(R.string.palace_family_tree,
				R.drawable.img_family_tree, 0, 0));
		items.add(new ListItem(R.string.palace_governors,
				R.drawable.img_governors, 0, 1));
		items.add(new ListItem(R.string.palace_generals_in_defence,
				R.drawable.img_generals_in_defence, 0, 2));
		items.add(new ListItem(R.string.palace_marriages,
				R.drawable.img_marriages, 0, 3));
		// The last argument is the id that onItemClicked switches on. Ids stay fixed when optional
		// entries are left out, so the evderix entry keeps id 5 even when it sits at position 4.
		if (((PalaceHomeEntity) model).isArchiveAvailable) {
			items.add(new ListItem(R.string.palace_emperor_archive,
					R.drawable.img_emperor_archive, 0, 4));
		}
		if (((PalaceHomeEntity) model).hasEvderix()) {
			items.add(new ListItem(R.string.black_market_subtab_meldenor,
					R.drawable.tavern_home_icon_evderix, 0, 5));
		}
		// Example: with the archive available but no evderix, five items remain, and toArray then
		// yields an array of exactly five.
		items.trimToSize();

		return items.toArray(new ListItem[items.size()]);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.palace_title);
	}

	@Override
	public final void onItemClicked(View view, int id, ListItem item) {
		super.onItemClicked(view, id, item);
		// Dispatches on the item's rewardIndex field, not on the id parameter, so the branch
		// follows the entry itself rather than its position in the list.
		switch (item.rewardIndex) {
		case 0:
			// params is created lazily so the fromPalace flag can always be added; an existing
			// bundle keeps its other entries and is passed on with the flag added.
			if (params == null) {
				params = new Bundle();
			}
			params.putString("fromPalace", "yes");
			AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
					new FamilyTreeBundleCallback(params, ((BaseScreenController) controller).navigationListener))
					.loadFamilyTree();
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(
					GeneralsGovernorsAsyncService.class,
					new GovernorsCallback(((BaseScreenController) controller).navigationListener))
					.loadGovernors();
			break;
		case 2:
			AsyncServiceFactory
					.createAsyncService(
							GeneralsGovernorsAsyncService.class,
							new GeneralsInDefenseCallback(((BaseScreenController) controller)
									.navigationListener)).loadGeneralsInDefense();
			break;
		case 3:
			AsyncServiceFactory.createAsyncService(
					MarriagesAsynService.class,
					new AsyncServiceCallbackForView(((BaseScreenController) controller).navigationListener, MarriagesFragment.class)).load();
			break;
		case 4:
			AsyncServiceFactory.createAsyncService(
					ZalraNoAsyncService.class,
					new ZalraNoCallback(((BaseScreenController) controller).navigationListener)).load(100);
			break;
		case 5:
			// Once the purchase data has loaded, the callback opens MeldeNorMarketFragment with
			// its mode set to 2.
			AsyncServiceFactory.createAsyncService(
					EvderixAsyncService.class,
					new AsyncServiceCallbackForView(((BaseScreenController) controller).navigationListener,
							MeldeNorMarketFragment.class).setMode(2)).loadPurchase();
			break;
		}
	}
}
