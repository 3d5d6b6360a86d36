/*
 * Shows governments as tabs under a header that holds the current government's image and an info
 * button. createTabAdapter builds one GovernmentFragment per government id, or three tabs when the
 * model reports anarchy: previous government, anarchy (id 10) and next government. onTabResult
 * turns a selected tab position back into a government id and updates the header image and title.
 * onRefreshUi drives the first such update once both header and model exist. headerReady links
 * onChildLayoutReady to onRefreshUi, and anarchyEndTime is set when the anarchy tabs are loaded.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.util.IconResources;

public class GovernmentsFragment extends TabHostFragment {
	/**
	 * Elapsed-realtime millisecond at which anarchy ends; package-private.
	 */
	long anarchyEndTime;
	private int currentGovernment;

	private View headerView;
	private ImageView headerImage;
	private ImageView headerInfoButton;

	/**
	 * Set once the header views exist. onRefreshUi clears it after the first update, so the
	 * header-driven selection runs once per header setup.
	 */
	private boolean headerReady;

	@Override
	public void inflateHeader(LayoutInflater inflater, ViewGroup container) {
		super.inflateHeader(inflater, container);
		// Inflated without a parent here; it is attached to tabBarHeader only in
		// onChildLayoutReady.
		headerView = inflater.inflate(R.layout.governments_header, null);
	}

	@Override
	public void onChildLayoutReady(View tabBarLayout) {
		super.onChildLayoutReady(tabBarLayout);
		// Index 0 places the government header before any other views in tabBarHeader.
		tabBarHeader.addView(headerView, 0);
		headerImage = (ImageView) headerView.findViewById(R.id.governments_header_image);
		headerImage.setImageResource(IconResources.getGovernmentHeaderIcon(currentGovernment));
		headerInfoButton = (ImageView) headerView.findViewById(R.id.governments_header_info);
		headerInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a model there is no info text, so the click does nothing.
				if (model != null) {
					String changeGovernmentTxt = ((GovernmentsEntity) model).changeGovernmentInfo;
					ConfigurableDialog infoDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.SETTINGS, getStringRes(
							R.string.dialog_title_default), changeGovernmentTxt, new ConfigurableDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ConfigurableDialog dialog, Bundle additionalData, int buttonId) {

						}
					});
					infoDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public void onClose() {
							// Restarts the current tab when the info dialog closes; the dialog's
							// button callback does nothing.
							onTabStarted();
						}
					});

					infoDialog.show(getFragmentManager(), "Info");
				}
			}
		});

		headerReady = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before delegating to the base onCreate so the field is already set when the header
		// icon and the tab count use it.
		currentGovernment = params.getInt("currentGovernment");

		super.onCreate(savedInstanceState);
	}

	@Override
	public TabHostFragment.TabAdapter createTabAdapter() {
		List<GovernmentFragment> govs = new ArrayList<GovernmentFragment>();
		int max = 4;
		// By default ids 0 to 4 give five tabs. With no model yet and the current government 10,
		// ids 0 to 2 give three tabs.
		if (model == null && currentGovernment == 10) {
			// during anarchy only three tabs are shown
			max = 2;
		}

		for (int i = 0; i <= max; i++) {
			GovernmentFragment f = new GovernmentFragment();
			f.governmentId = i;
			govs.add(f);
		}

		// Anarchy data replaces the default list, so tab positions 0, 1 and 2 mean previous, 10
		// and next; onTabResult relies on this order.
		if (model instanceof GovernmentsEntity) {
			GovernmentsEntity entity = (GovernmentsEntity) model;
			if (entity.anarchyData != null) {
				govs = new ArrayList<GovernmentFragment>();
				GovernmentsEntity.AnarchyData data = entity.anarchyData;
				GovernmentFragment f = new GovernmentFragment();
				f.governmentId = data.previousGovernment;
				govs.add(f);
				f = new GovernmentFragment();
				f.governmentId = 10;
				govs.add(f);
				f = new GovernmentFragment();
				f.governmentId = data.nextGovernment;
				govs.add(f);
			}
		}

		return new TabAdapter(govs) {
			@Override
			public View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				// Id 0 and any id not listed keep the neutral icon.
				int iconResId = R.drawable.governments_neutral_selector;
				switch (((GovernmentFragment) item).governmentId) {
					case 1: {
						iconResId = R.drawable.governments_barbarism_selector;
						break;
					}
					case 2: {
						iconResId = R.drawable.governments_feudalism_selector;
						break;
					}
					case 3: {
						iconResId = R.drawable.governments_monarchy_selector;
						break;
					}
					case 4: {
						iconResId = R.drawable.governments_imperialism_selector;
						break;
					}
					case 10: {
						iconResId = R.drawable.governments_anarchy_selector;
						break;
					}
				}
				return createTabButtonWithIcon(null, iconResId);
			}
		};
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// On the first refresh after the header is built, anarchy loads the three tabs. Otherwise
		// the tab whose position equals the current government id is selected, which works because
		// default tab i has id i.
		if (headerReady && model != null) {
			headerReady = false;
			int currentGovernment = ((GovernmentsEntity) model).currentGovernment;
			if (currentGovernment == 10) {
				attachTabListeners();
			} else {
				onTabResult(currentGovernment, model);
			}
		} else if (model != null && ((GovernmentsEntity) model).anarchyData != null && adapter.getCount() != 3) {
			attachTabListeners();
		}
	}

	private void attachTabListeners() {
		long anarchyTime = ((GovernmentsEntity) model).anarchyData.timeLeft;
		// timeLeft is multiplied by 1000 to give milliseconds; for example, 90 puts the end 90000
		// ms after now on the elapsed-realtime clock.
		anarchyEndTime = SystemClock.elapsedRealtime() + (anarchyTime * 1000);
		reloadTabs();
		// Position 1 is the anarchy tab in the three-tab list.
		onTabResult(1, model);
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.menu_item_government);
	}

	@Override
	public void onTabResult(int resultCode, Serializable result) {
		// A null result falls back to the current model. The model must be a GovernmentsEntity,
		// and headerImage must already be set by onChildLayoutReady.
		super.onTabResult(resultCode, result == null ? model : result);

		if (((GovernmentsEntity) model).anarchyData != null) {
			GovernmentsEntity.AnarchyData data = ((GovernmentsEntity) model).anarchyData;
			if (resultCode == 0) {
				resultCode = data.previousGovernment;
			} else if (resultCode == 1) {
				resultCode = 10;
			} else {
				resultCode = data.nextGovernment;
			}
		}
		// Governments are keyed by the id as a string, so id 3 looks up "3". The header and title
		// change only when that map is present.
		Map<String, GovernmentsEntity.Government> govArray = ((GovernmentsEntity) model).governments;
		if (govArray != null) {
			headerImage.setImageResource(IconResources.getGovernmentHeaderIcon(resultCode));
			setTitle(govArray.get(String.valueOf(resultCode)).title);
		}
	}

	@Override
	public void setTitle(String title) {
		viewTitle.setText(title);
	}

	@Override
	public void showModelMessages(BaseEntity entity) {
		super.showModelMessages(entity);
		if (entity != null) {
			// Clearing them after display keeps the same messages and error from being shown again
			// if this entity is passed in again.
			entity.setMessages(null);
			entity.setError(null);
		}
	}
}
