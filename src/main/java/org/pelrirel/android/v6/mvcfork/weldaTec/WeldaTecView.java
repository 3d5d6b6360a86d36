/*
 * Member list of an alliance that also offers a join or apply button when the alliance is not the
 * user's own. onChildLayoutReady registers this view with the controller, so results come back
 * through onResult. A button click starts the loader and asks the controller to act. onResult
 * stops the loader, handles the results whose method is "2445" and passes all others to the base
 * view. bindMemberItem fills one member row with rank, level and flag.
 */
package org.pelrirel.android.v6.mvcfork.weldaTec;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;

public class WeldaTecView extends org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView {
	/**
	 * 0 means not loaded yet. The flag size is read from resources on first use.
	 */
	private int iconSize = 0;

	@Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((WeldaTecController) controller).setUpdateListener(this);
    }

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		if (!((WeldaTecEntity) model).isMyAlliance) {
			Button button = null;
			// 100 = join, 101 = apply; handled in onClick
			if (((WeldaTecEntity) model).canJoinAlliance) {
				button = new IOButton(getActivity());
				button.setText(R.string.join_title);
				button.setId(100);
				button.setOnClickListener(this);
			} else if (((WeldaTecEntity) model).canApplyToAlliance) {
				button = new IOButton(getActivity());
				button.setText(R.string.apply_in_alliance);
				button.setId(101);
				button.setOnClickListener(this);
			}
			// If neither action is allowed, the footer is left untouched and not shown.
			if (button != null) {
				footerLayout.setViews(Arrays.asList(new View[]{button}));
				showFooter();
			}
		}
	}

	// Not yet called: the base view's bindItemView is final (hook requested from part C in needs-C.txt).
	protected final void bindMemberItem(View view, int position, WeldaTecEntity.MembersItem item) {
		TextView allianceRank = view.findViewById(R.id.alliance_rank);
		String rank = item.position;
		// A null or empty rank is shown as "-" so the column is never blank.
		if (rank == null || rank.equals("")) {
			rank = "-";
		}
		allianceRank.setText(rank);
		TextView levelBadge = view.findViewById(R.id.progress_level_badge);
		levelBadge.setText(String.valueOf(item.ioLevel));
		if (iconSize == 0) {
			iconSize = getResources().getDimensionPixelSize(R.dimen.dp30);
		}
		URLImageView flagImageView = view.findViewById(R.id.flag_icon);
		// The flag is loaded at a fixed square size of dp30 pixels.
		flagImageView.loadImageSized(item.countryFlag, iconSize, iconSize, getContext());
	}

	// Not yet called: the base view's getLayoutResForViewType is final.
	protected final int getItemLayoutId(int viewType) {
		return R.layout.item_alliance_member;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 100:
				// startLoader runs before the controller call. It is balanced by
				// stopLoader in onResult.
				startLoader();
				((WeldaTecController) controller)
						.joinAlliance(((WeldaTecEntity) model).allianceId);
				break;
			case 101:
				startLoader();
				((WeldaTecController) controller)
						.showApplyForm(((WeldaTecEntity) model).allianceId);
				break;
			default:
				// Any other id goes to the base view, so its own buttons keep working.
				super.onClick(v);
				break;
		}
	}

	@Override
	public final void onResult(Bundle param, Object update) {
		// This runs for every result, including the ones passed on to super below.
		stopLoader();
		boolean handled = false;
		// The instanceof test already rules out null. Results that are not RequestResultEntity
		// always go to super.
		if (update != null && update instanceof RequestResultEntity) {
			RequestResultEntity requestResultEntity = (RequestResultEntity) update;
			if (requestResultEntity.getMethod().equals("2445")) {
				handled = true;
				// On success the current view is closed first, and then the alliance home is
				// opened. On failure the view stays open and shows the returned messages.
				if (requestResultEntity.success) {
					notifyViewClosed();
					((WeldaTecController) controller).showAllianceHome();
				} else {
					showModelMessages(requestResultEntity);
				}
			}
		}
		if (!handled) {
			super.onResult(param, update);
		}
	}
}
