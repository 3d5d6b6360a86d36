/*
 * Builds a tabbed missions screen from the shared params. The personal tab always comes first. At
 * most one more tab follows: the ally tab when missionType is 3, otherwise the alliance tab when
 * hasAlliance is true. Every tab fragment receives the same params. The adapter picks each tab's
 * label from its fragment class, and closing depends on which keys params holds.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class MissionsView extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		// The capacity of 2 matches the most tabs this method can add: personal plus one.
		List<PopupView<? extends Serializable, ? extends Controller>> views = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
				2);

		TabFragment<?, ?> personalView = new PersonalMissionsView();
		personalView.setParams(params);
		views.add(personalView);

		// With null params, only the personal tab is shown.
		if (params != null) {
            // mission type 3 shows the ally tab instead of the alliance tab
            if (params.containsKey("missionType") && params.getInt("missionType") == 3) {
                TabFragment<?, ?> allyView = new MissionsAllyView();
                allyView.setParams(params);
                views.add(allyView);
            } else {
                if (params.getBoolean("hasAlliance")) {
                    TabFragment<?, ?> allianceView = new MissionsAllianceView();
                    allianceView.setParams(params);
                    views.add(allianceView);
                }
            }
        }

		TabAdapter adapter = new TabAdapter(views) {

			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				String title;
				// Items other than the personal and alliance views, such as the ally view, fall
				// through to the generic missions title.
				if (item instanceof PersonalMissionsView) {
					title = getStringRes(R.string.missions_personal_mission_tab_title);
				} else if (item instanceof MissionsAllianceView) {
					title = getStringRes(R.string.missions_alliance_mission_tab_title);
				} else {
					title = getStringRes(R.string.missions_view_title);
				}
				Button button = createTabButton(title);
				return button;
			}
		};

		return adapter;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.missions_view_title);
	}

	@Override
	public final void closeViewIfIdle() {
		// If params is null or lacks both keys, the base idle check is skipped and closure is only
		// notified.
		if (params != null && (params.containsKey("fromWeldaTec") || params.containsKey("close_from_back_button")))
			super.closeViewIfIdle();
		else
			notifyViewClosed();
	}
}
