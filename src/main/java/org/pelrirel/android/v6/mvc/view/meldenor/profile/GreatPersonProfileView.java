/*
 * Shows a great person's profile as a tab dialog whose parameters live in a private bundle copied
 * from the incoming params in onCreate. createTabAdapter always builds the profile tab and adds
 * governor and general tabs unless the bundle flags a baby or a person pending to court; every tab
 * is given this fragment as its holder, listener, refresher, args provider or helper. Once the
 * adapter exists, setParams merges new keys into the bundle and redraws the tab buttons' labels
 * and icons. getButtonParams supplies the label and icon for each tab, both when buttons are
 * created and when they are redrawn.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class GreatPersonProfileView extends TabHostFragment implements ParamsHolder,
		ContentHolder, MeldeNorProfileTab.ViewRefresher {
	/**
	 * Owned by this fragment; getParams returns a new Bundle built from it, so callers never
	 * receive this instance.
	 */
	private Bundle savedParams = new Bundle();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Copied before super.onCreate so that later merges in setParams write into this
		// fragment's own bundle, not into the params object it was given.
		if (params != null) {
			savedParams = new Bundle(params);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
		MeldeNorProfileTab meldeNorProfileTab = new MeldeNorProfileTab();
		meldeNorProfileTab.tabHolder = this;
		meldeNorProfileTab.listener = this;
		meldeNorProfileTab.refresher = this;
		tabs.add(meldeNorProfileTab);
		if (savedParams != null) {
			// Missing keys read as false, so a bundle without these flags gets all three tabs.
			boolean isBaby = savedParams.getBoolean("isBaby");
			boolean isPendingToCourt = savedParams
					.getBoolean("isPendingToCourt");
			if (!isBaby && !isPendingToCourt) {
				GovernorTab governorTab = new GovernorTab();
				governorTab.argsProvider = this;
				governorTab.helper = this;
				tabs.add(governorTab);
				AbstractGeneralGovernorTabView generalTab = new GeneralTab();
				generalTab.argsProvider = this;
				generalTab.helper = this;
				tabs.add(generalTab);
			}
		}
		TabAdapter tabAdapter = new TabAdapter(tabs) {
			@Override
			public View createTabView(
					PopupView<? extends Serializable, ? extends Controller> tabView) {
				ButtonParams buttonParams = getButtonParams(tabView);
				View tab = createTabButtonWithIcon(buttonParams.label,
						buttonParams.imageId);
				return tab;
			}
		};
		return tabAdapter;
	}

	/**
	 * Returns -1 when the key is absent; setParams treats -1 as "no icon" and clears the button's
	 * drawables.
	 */
	private int getTabImageId(String imgKey) {
		int imgIdR = -1;
		if (savedParams.containsKey(imgKey)) {
			imgIdR = savedParams.getInt(imgKey);
		}
		return imgIdR;
	}

	public final ButtonParams getButtonParams(
			PopupView<? extends Serializable, ? extends Controller> popupView) {
		ButtonParams buttonParams = new ButtonParams();
		// Anything that is neither a profile nor a governor tab falls through to the general label
		// and icon. The profile tab keeps the default imageId of -1, so it never shows an icon.
		if (popupView instanceof MeldeNorProfileTab) {
			buttonParams.label = getStringRes(R.string.great_pl_profile_tab_title);
		} else if (popupView instanceof GovernorTab) {
			buttonParams.label = getStringRes(R.string.great_pl_governor_tab_title);
			buttonParams.imageId = getTabImageId("governorTabImg");
		} else {
			buttonParams.label = getStringRes(R.string.great_pl_general_tab_title);
			buttonParams.imageId = getTabImageId("generalTabImg");
		}
		return buttonParams;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.great_pl_profile_view_title);
	}

	@Override
	public final void updateModel(Serializable entity) {
		super.updateModel(entity);
	}

	@Override
	public final Bundle getParams() {
		return new Bundle(savedParams);
	}

	@Override
	public final void setParams(Bundle params) {
		if (adapter == null) {
			// Before the tabs exist these are the screen's own params, as any view's.
			super.setParams(params);
			return;
		}
		// After the tabs exist, a null bundle is ignored and the buttons are left as they are.
		if (params != null) {
			savedParams.putAll(params);
		} else {
			return;
		}
		int tabNnumber = adapter.getCount();
		// Only redraws when the governor and general tabs exist; with just the profile tab nothing
		// changes.
		if (tabNnumber > 1) {
			for (int index = tabNnumber - 1; index >= 0; index--) {
				PopupView<?, ?> tab = adapter.getTab(index);
				ButtonParams buttonParams = getButtonParams(tab);
				// Each tab button is found by a tag equal to its adapter index.
				Button tabButton = (Button) tabBar.findViewWithTag(index);
				if (buttonParams.imageId == -1) {
					tabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							0);
				} else {
					// The icon goes in the right-hand drawable slot; the other three slots are
					// cleared.
					tabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						buttonParams.imageId, 0);
				}
				tabButton.setText(buttonParams.label);
			}
			// Reapplies the selected tab's button state after the labels and icons have been
			// rewritten.
			updateTabButtons(selectedTabIndex);
		}
	}

	@Override
	public final void closeViewIfIdle() {
		boolean dismissBackButton = false;
		if (savedParams != null) {
			// Only the key's presence counts, not its value; when present the view is closed
			// directly instead of going through the superclass's idle check.
			dismissBackButton = savedParams
					.containsKey("dismiss_back_buttton");
		}
		if (dismissBackButton) {
			notifyViewClosed();
		} else {
			super.closeViewIfIdle();
		}
	}

	@Override
	public final void refresh() {
		stopLoader();
	}

	@Override
	public final View getContentView() {
		return getView();
	}

	/**
	 * imageId starts at -1 so a tab without a configured icon gets none.
	 */
	private static final class ButtonParams {
		String label;
		int imageId;

		private ButtonParams() {
			imageId = -1;
		}
	}
}
