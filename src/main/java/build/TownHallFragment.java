/*
 * Town hall menu screen. loadItems builds a list of construction, statistics and optional
 * all-constructions entries, and onMenuItemSelected maps each entry id to an async service load
 * whose callback wraps the controller's callback. onRefreshUi shows or hides a diamond discount
 * banner, shifting the headers down while it is visible and driving its countdown with a timer
 * that is created lazily. When that countdown ends, applyParams reloads the town hall data, which
 * refreshes the screen again. The timer is cancelled in onDestroyView.
 */
package build;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

import build2.ClassBundleCallback;
import build2.TownHallAllConstructionsCallback;
import build2.TownHallController;
import build2.TownHallHomeCallback;
import wellevia.WelleViaCallbacks;
import menu.MenuEntries;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.PelveTorAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LevelsReward;
import app.throne.PelveTorTabView;
import timer.CountdownTimer;
import tutorial.QuestData;

public class TownHallFragment extends BaseListFragment2 implements CountdownTimer.CountdownListener {
	/**
	 * The list is cleared at the start of each loadItems call so repeated loads do not duplicate
	 * entries.
	 */
	public final LinkedList menuItems = new LinkedList();
	/**
	 * The flag is static, so the quest-triggered reload in onRefreshUi happens at most once per
	 * process, not once per fragment instance.
	 */
	public static boolean shownDiscountPromo = false;

	@Override
	public final void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		baseViewFooter.setVisibility(View.GONE);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		ViewGroup.LayoutParams layoutParams = viewHeadersContainer.getLayoutParams();
		TownHallHomeEntity entity = (TownHallHomeEntity) model;
		// Headers get a top margin of pxToDp(90) to leave room for the banner. Without a discount,
		// the top margin is set back to zero.
		if (entity.getDiamondDiscount() != null) {
			float height = DisplayUtils.pxToDp(90.0f, requireContext());
			((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, (int) height, 0, 0);
		} else {
			((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
		}
		viewHeadersContainer.setLayoutParams(layoutParams);

		QuestData data = QuestData.getInstance();

		// The flag is set whenever QuestData.method is 207, even when param is neither 3 nor 4 and
		// nothing reloads.
		if (data.method == 207 && !shownDiscountPromo) {
			if (data.param == 3) reloadScreen(0);
			else if (data.param == 4) reloadScreen(1);
			shownDiscountPromo = true;
		}

		BuildScreenEntity.DiamondDiscount discount = entity.getDiamondDiscount();

		if (discount != null) {
			String discountPercent = discount.getDiamondDiscountPercent();
			String discountTitle   = discount.getTitle();
			long   timeLeftSec     = discount.getTimeLeft();

			diamondDiscountBannerTop.setTexts(discountPercent, discountTitle);

			// One timer is kept and reused across refreshes, which lets onDestroyView cancel it.
			if (discountCallback == null) {
				discountCallback = new CountdownTimer(this, false);
			}
			// The time left arrives in seconds, so 90 becomes 90000 ms.
			diamondDiscountBannerTop.startCountdown(timeLeftSec * 1000L, discountCallback);

			diamondDiscountBannerTop.setVisibility(View.VISIBLE);
		} else {
			diamondDiscountBannerTop.setVisibility(View.GONE);
		}
	}

	public CountdownTimer discountCallback;

	@Override
	public final void onMenuItemSelected(View view, int position, BaseListFragment2.ListItem item) {
		super.onMenuItemSelected(view, position, item);

		int itemId = item.id;

		// Ids 1 and 2 load build screen categories 3 and 4 with the optional x/y bundle. Id 3
		// loads the current constructions and id 4 loads the statistics view. Any other id does
		// nothing.
		switch (itemId) {
			case 1:
				((BuildScreenAsyncService) AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new ClassBundleCallback(((TownHallController)controller).callback, BuildScreenController.getEntityClassForCategory(3), buildParamsBundle()))).load(3);
				return;
			case 2:
				((BuildScreenAsyncService) AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new ClassBundleCallback(((TownHallController)controller).callback, BuildScreenController.getEntityClassForCategory(4), buildParamsBundle()))).load(4);
				return;
			case 3:
				((AllConstructionsAsyncService) AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class, new TownHallAllConstructionsCallback(((TownHallController)controller).callback))).load();
				return;
			case 4:
				((PelveTorAsyncService) AsyncServiceFactory.createAsyncService(PelveTorAsyncService.class, new AsyncServiceCallbackForView(((TownHallController)controller).callback, PelveTorTabView.class))).load();
				return;
			default:
		}
	}

	/**
	 * Both x and y must be present: params holding x=3 and y=7 yield a new bundle with those two
	 * ints, and a missing key or null params yields null.
	 */
	public final Bundle buildParamsBundle() {
		if (params != null && params.containsKey("x") && params.containsKey("y")) {
			Bundle paramsBundle = new Bundle();
			paramsBundle.putInt("x", params.getInt("x"));
			paramsBundle.putInt("y", params.getInt("y"));
			return paramsBundle;
		}
		return null;
	}
    
    public final class TownHallCallbacks extends BaseListFragment2<TownHallHomeEntity, TownHallController>.LockedFeatureHelper {
		@Override
		public final LevelsReward getRewardForTab(int tabId) {
			// Tab 4 maps to THRONE_HALL and tab 3 to ALL_BUILDINGS_MENU; any other tab has no
			// reward and gets null.
			switch (tabId) {
			case 4:
				return LevelsReward.THRONE_HALL;
			case 3:
				return LevelsReward.ALL_BUILDINGS_MENU;
			}
			return null;
		}
	}
    
    @Override
    public final BaseListFragment2<TownHallHomeEntity, TownHallController>.LockedFeatureHelper newMenuHelper() {
		return new TownHallCallbacks();
	}

	@Override
	public final void onCountdownFinished(int errorCallType) {
		applyParams(params);
	}

	@Override
	public final Object[] loadItems() {
		menuItems.clear();
		// The fourth ListItem argument is the id that onMenuItemSelected switches on.
		menuItems.add(new BaseListFragment2.ListItem(R.string.economy_constructions, R.drawable.img_home_economy_constructions, 0, 1));
		MenuEntries.addEntry(R.string.military_constructions, R.drawable.img_home_military_constructions, 0, 2, menuItems);
		TownHallHomeEntity entity = (TownHallHomeEntity) model;
		int nrConstr = entity.getConstructionsCount();
		// The all-constructions entry appears only when at least one construction is running, and
		// its count is passed where other entries pass 0.
		if (nrConstr > 0) {
			MenuEntries.addEntry(R.string.all_constructions, R.drawable.img_home_all_current_constructions, nrConstr, 3, menuItems);
		}
		menuItems.add(new BaseListFragment2.ListItem(R.string.statistics, R.drawable.statistics_menu_icon, 0, 4));
		// The array's runtime type is ListItem[], even though the method declares Object[].
		Object[] resultArray = menuItems.toArray(new BaseListFragment2.ListItem[menuItems.size()]);
		return resultArray;
	}

	@Override
	public final WelleViaCallbacks createWelleViaManager() {
		return new TownHallCallbacks();
	}

	@Override
	public final void applyParams(Bundle savedInstanceState) {
		super.applyParams(savedInstanceState);
		((TownHallAsyncService) AsyncServiceFactory.createAsyncService(TownHallAsyncService.class, new TownHallHomeCallback(((TownHallController)controller).callback))).load();
	}

	@Override
	public final void onDestroyView() {
		if (discountCallback != null) {
			discountCallback.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.town_hall);
	}

	@Override
	public final void onMenuItemSelected(View view, int position, Object item) {
		onMenuItemSelected(view, position, (ListItem) item);
	}
}
