/*
 * Lists the members assigned to one commander's group. The header shows the commander's name and
 * hides the assigned-members label when the list is empty. Each name is a clickable row tagged
 * with the member id, and onClick passes that id to WeldaTecController.showMember.
 */
package app.alliance.screens;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllianceMemberGroupsView extends BaseListFragment implements View.OnClickListener {
	
	public TextView commanderNameView;
	public TextView assignedMembersLabel;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		commanderNameView = (TextView) view
				.findViewById(R.id.group_commander_name);
		assignedMembersLabel = (TextView)view.findViewById(R.id.group_assigned_members_lbl);
		hideList();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		commanderNameView.setText(((AllianceMemberGroupsEntity)model).commanderName);
		// Null and empty arrays both count as no members; getEmptyMessage supplies the text for
		// that case.
		if (((AllianceMemberGroupsEntity) model).getAssignedMembers() == null
				|| ((AllianceMemberGroupsEntity) model).getAssignedMembers().length == 0) {
			assignedMembersLabel.setVisibility(View.GONE);
		} else {
			assignedMembersLabel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final String getEmptyMessage() {
		return getString(R.string.alliance_member_groups_empty_screen);
	}

	@Override
	public final Object[] loadItems() {
		return ((AllianceMemberGroupsEntity) model).getAssignedMembers();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.alliance_member_groups_title);
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_alliance_member_groups_header;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.component_text_view;
	}

	@Override
	public final void bindItemView(View view, int currentViewType, Object item) {
		AllianceMemberGroupsEntity.AssignedMembersItem groupItem = (AllianceMemberGroupsEntity.AssignedMembersItem) item;
		TextView text = (TextView) view.findViewById(R.id.text_view);
		// Gravity is set in both directions so a reused row never keeps the other alignment.
		if (!LocaleManager.isRtl) {
			text.setGravity(Gravity.LEFT);
		} else {
			text.setGravity(Gravity.RIGHT);
		}
		text.setText(groupItem.name);
		// onClick casts this tag back to Integer, so getMemberId must produce an int.
		text.setTag(groupItem.getMemberId());
		ViewUtils.setClickableStyle(getActivity(), text, this, true);
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// Unboxes the member id stored by bindItemView.
		int id = (Integer) v.getTag();
		((WeldaTecController) controller).showMember(id);
	}
}
