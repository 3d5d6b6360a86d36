/*
 * Shows a realm's calendar in a header above a bar of three tabs, with a live countdown to the end
 * of the era. inflateHeader only inflates the header; initViewLayout attaches it and finds its
 * views, so inflateHeader must run first. refreshData reads the shared model as a CalendarEntity,
 * fills the header and starts one CountDownTimer, which onDestroyView cancels. For an endless
 * realm, refreshData hides the era views, the info button and the tab bar's child at index 1, and
 * starts no timer.
 */
package app.realms;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.concurrent.futures.ConcatHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import app.mvc.model.Presenter;

public class RealmInfoFragment extends TabHostFragment {
	public TextView realmNameView;
	public TextView eraEndsView;
	public TextView timeLeftView;
	public TextView willEndAtView;

	/**
	 * Kept in a field so that a later refresh or onDestroyView can cancel the running timer.
	 * Otherwise its ticks would keep writing to timeLeftView.
	 */
	public CountDownTimer countDownTimer;

	public ImageButton infoButton;
	public View headerView;

	// Keeps the current model when no result is given
	@Override
	public final void onResult(Serializable result, int tag) {
		super.onResult(result == null ? model : result, tag);
	}

	@Override
	public final void inflateHeader(LayoutInflater inflater, ViewGroup headerContainer) {
		super.inflateHeader(inflater, headerContainer);
		// Inflated with a null parent, so the header is not attached until initViewLayout inserts
		// it.
		headerView = inflater.inflate(R.layout.realm_info_header, null);
	}

	@Override
	public final void initViewLayout(View v) {
		super.initViewLayout(v);
		// Index 0 puts the header ahead of any views already in tabBarHeader.
		tabBarHeader.addView(headerView, 0);
		realmNameView = headerView.findViewById(R.id.realm_name);
		eraEndsView = headerView.findViewById(R.id.era_ends);
		timeLeftView = headerView.findViewById(R.id.time_left);
		willEndAtView = headerView.findViewById(R.id.will_end_at);
		infoButton = headerView.findViewById(R.id.info_btn);
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(R.string.rules);
				String message = getString(R.string.calendar_info);
				DialogFactory.createMessageDialog(
						DialogScreen.DialogType.NOTICE, title,
						message, null).show(mCallbackSafeFragmentManager, "info");
			}
		});
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.realm_info_title);
	}

	@Override
	public final void refreshData() {
		super.refreshData();
		if (model != null) {
			CalendarEntity calendar = (CalendarEntity) model;

			realmNameView.setText(calendar.getRealmName());

			// Cancels the timer from an earlier refresh so that repeated refreshes do not leave
			// two timers updating timeLeftView.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}

			// An endless realm has no era end to show
			if (calendar.isEndless()) {
				eraEndsView.setVisibility(View.GONE);
				willEndAtView.setVisibility(View.GONE);
				infoButton.setVisibility(View.GONE);
				timeLeftView.setVisibility(View.GONE);
				tabBarLayout.getChildAt(1).setVisibility(View.GONE);
				return;
			}
			// Turns these views back on, since an earlier refresh for an endless realm may have
			// hidden them.
			timeLeftView.setVisibility(View.VISIBLE);
			infoButton.setVisibility(View.VISIBLE);
			tabBarLayout.getChildAt(1).setVisibility(View.VISIBLE);
			String concatThreeStrings;
			String eraEnds = getString(R.string.era_ends, calendar.getEraNum());
			eraEndsView.setVisibility(View.VISIBLE);
			eraEndsView.setText(eraEnds);
			int resId = R.string.era_ends_on;
			String eraEndsOn = getString(resId);
			concatThreeStrings = ConcatHelpers.concat(eraEndsOn, ":\n", calendar.getEndDate());
			willEndAtView.setVisibility(View.VISIBLE);
			willEndAtView.setText(concatThreeStrings);
			// The remaining time is treated as seconds and scaled to milliseconds. For example, 90
			// gives a 90000 ms timer that ticks every 1000 ms.
			long endInSec = calendar.getRemainingTime();
			countDownTimer = new CountDownTimer(endInSec * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division drops the partial second, so 4500 ms left is shown as 4
					// seconds.
					long secondsLeft = millisUntilFinished / 1000;
					String formattedText = NumberUtils.formatDurationWithActivity(secondsLeft, getActivity());
					timeLeftView.setText(formattedText);
				}

				@Override
				public void onFinish() {
					// When the whole remaining time has run out, control passes to
					// returnToDispatcher instead of updating the header again.
					returnToDispatcher();
				}
			};
			countDownTimer.start();
		}
	}

	@Override
	public final void onDestroyView() {
		// Cancelled before super tears the view down, so no tick can run against the destroyed
		// header.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();
		tabs.add(new FeaturesTab());
		tabs.add(new EndOfEraTab());
		tabs.add(new RealmsFragment());
		return new TabAdapter(tabs) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
				// Stays null for a tab of any other class, but only the three classes listed above
				// are added.
				String title = null;
				if (tab instanceof FeaturesTab) {
					title = getString(R.string.realm_info_tab_features);
				} else if (tab instanceof EndOfEraTab) {
					title = getString(R.string.realm_info_tab_end_of_era);
				} else if (tab instanceof RealmsFragment) {
					title = getString(R.string.realm_info_tab_realms);
				}

				return createTabButton(title);
			}
		};
	}

}
