/*
 * Halloween ranking tab on top of the special event base view. Once the layout is ready, it shows
 * the ranked users field in the header and sets the Halloween top picture. Each refresh runs the
 * base refresh first and then writes the formatted participant count.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class HalloweenRankingTab extends SpecialEventBaseView {
	
	private TextView rankedUsersView;
	
	@Override
	public final void onChildLayoutReady(View rootView) {
		// The base call assigns topImage, which is used below, so it must come first.
		super.onChildLayoutReady(rootView);
		rankedUsersView = (TextView) headerView.findViewById(R.id.halloween_ranked_users);
		rankedUsersView.setVisibility(View.VISIBLE);
		topImage.setImageResource(R.drawable.top_picture_halloween);
	}
	
	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		rankedUsersView.setText(NumberFormatter.formatObject(((SpecialEventEntity)model).participants));
	}

	@Override
	protected final int getRuleIcon() {
		return R.drawable.pumpkin_icon;
	}
}
