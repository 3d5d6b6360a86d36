/*
 * Shows the commander of a member's group and lists the assigned members as clickable names.
 * onChildLayoutReady looks up the header views and hides the list. onRefreshUi lets the base
 * refresh the list from loadItems, then sets the commander name and shows the assigned-members
 * label only when there are members. Tapping a name plays a sound and asks the controller to open
 * that user's profile, using the id stored in the view's tag.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllianceMemberGroupsView extends BaseListFragment implements
		View.OnClickListener {

	private TextView commanderNameView;
	private TextView assignedMembersLabel;

	@Override
	public final void bindItemView(View view, int position, Object item) {
		AllianceMemberGroupsEntity.AssignedMembersItem assignedMember = (AllianceMemberGroupsEntity.AssignedMembersItem) item;

		TextView textView = (TextView) view.findViewById(R.id.text_view);
		// Text alignment follows the layout direction: left for left-to-right languages, right
		// when LanguageUtils.rightToLeft is set.
		if (!LanguageUtils.rightToLeft) {
			textView.setGravity(Gravity.LEFT);
		} else {
			textView.setGravity(Gravity.RIGHT);
		}
		textView.setText(assignedMember.name);
		// The tag carries the user id to onClick, which casts it to Integer, so the id must be
		// stored as a boxed Integer.
		textView.setTag(assignedMember.userId);

		ViewUtils.setClickableStyle(getActivity(), textView, this, true);
	}

	@Override
	public final Object[] loadItems() {
		return ((AllianceMemberGroupsEntity) model).members;
	}

	@Override
	public final String getEmptyMessage() {
		return getString(R.string.alliance_member_groups_empty_screen);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.component_text_view;
	}

	@Override
	protected final boolean hasFooter() {
		return false;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_alliance_member_groups_header;
	}

	@Override
	public final void onRefreshUi() {
		// The base refresh runs first, then the header views are updated from the same model.
		super.onRefreshUi();
		commanderNameView.setText(((AllianceMemberGroupsEntity) model).commanderName);

		AllianceMemberGroupsEntity.AssignedMembersItem[] members = ((AllianceMemberGroupsEntity) model).members;
		// A null array and an empty array both hide the label.
		if (members != null && members.length != 0) {
			assignedMembersLabel.setVisibility(View.VISIBLE);
		} else {
			assignedMembersLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		commanderNameView = (TextView) view
				.findViewById(R.id.group_commander_name);
		assignedMembersLabel = (TextView) view
				.findViewById(R.id.group_assigned_members_lbl);

		hideList();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.alliance_member_groups_title);
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		int userId = (Integer) v.getTag();
		((WeldaTecController) controller).openProfileTab(userId);
	}

}
