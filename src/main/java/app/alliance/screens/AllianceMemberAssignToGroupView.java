/*
 * Lists the alliance commanders for one member, each with their currently assigned members and an
 * Assign button. Every button shares one AssignClickListener, which reaches this fragment's
 * controller and params through the static accessors and sends the assignment request.
 * onChildLayoutReady registers the fragment as the AssignToGroupController's listener, so the
 * request's outcome comes back through onResult. A result without errors closes the screen.
 */
package app.alliance.screens;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import app.mvc.model.Presenter;
import app.map.holdings.HoldingsController;
import membercontrollers.AssignToGroupController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleManager;

public class AllianceMemberAssignToGroupView extends BaseListFragment implements HoldingsController.HoldingsResultListener {
    public TextView currentMemberView;

    // Accessors used by AssignClickListener
    public static Presenter getController(AllianceMemberAssignToGroupView view) {
        // Returns the protected controller typed as Presenter; AssignClickListener casts it back
        // to AssignToGroupController.
        return (Presenter) view.controller;
    }

    public static Bundle getParams(AllianceMemberAssignToGroupView view) {
        // The returned params carry the "userId" that AssignClickListener sends with each
        // assignment.
        return view.params;
    }

    @Override
    public final void onResult(Bundle requestParams, Object data) {
        // Runs before the null check, so a null result still refreshes the texts.
        onLanguageChanged();
        if (data != null) {
            MessageEntity message = (MessageEntity) data;
            showModelMessages(message);
            // On errors the messages stay on screen and the view remains open; only a clean result
            // closes it.
            if (!AbstractView.hasErrors(message)) {
                closeView();
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((AssignToGroupController) controller).listener = this;
        hideList();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        String userName = ((AllianceMemberAssignToGroupEntity) model).name;
        // currentMemberView is the header view found in onHeaderInflated.
        currentMemberView.setText(userName);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        // Each commander in this array becomes one row, filled by bindItemView.
        return ((AllianceMemberAssignToGroupEntity) model).commanders;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.alliance_members_assign_title);
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_assign_to_groupe;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_assign_to_groupe;
    }

    @Override
    public final void bindItemView(View view, int currentViewType, Object item) {
        AllianceMemberAssignToGroupEntity.CommandersItem commandersItem = (AllianceMemberAssignToGroupEntity.CommandersItem) item;
        TextView commanderName =
                (TextView) view.findViewById(R.id.group_assign_user_name);
        commanderName.setText(commandersItem.name);
        AllianceMemberAssignToGroupEntity.AssignedMembersItem[] assignedMembers = commandersItem.assignedMembers;
        ExpandableHeightListView cotainer =
                (ExpandableHeightListView) view.findViewById(R.id.groupe_member);
        // The nested member list has no dividers and is disabled, so it only displays names.
        cotainer.setDividerHeight(0);
        cotainer.setEnabled(false);
        // Each bound row gets its own adapter over that commander's assigned members.
        ViewFactory adapterFactory = new GroupMemberAdapter();
        GenericArrayAdapter<AllianceMemberAssignToGroupEntity.AssignedMembersItem> adapter =
                new GenericArrayAdapter<AllianceMemberAssignToGroupEntity.AssignedMembersItem>(getActivity(), adapterFactory, assignedMembers);
        cotainer.setAdapter(adapter);
        // When a commander has no assigned members, the empty view is shown in place of the nested
        // list.
        cotainer.setEmptyView(view.findViewById(R.id.assign_empty_view));

        Button assignBtn = ((Button) view.findViewById(R.id.assign_btn));
        // The commander id rides on the button's tag; AssignClickListener unboxes it as an int.
        assignBtn.setTag(commandersItem.id);
        assignBtn.setOnClickListener(assignClickListener);
    }

    @Override
    public final void onHeaderInflated(View header) {
        currentMemberView = (TextView) header.findViewById(R.id.current_member);
    }

    /**
     * One listener instance serves every row's button, since the commander is told apart by the
     * tag.
     */
    public final AssignClickListener assignClickListener = new AssignClickListener(this);

    /**
     * Draws each assigned member as a bare TextView holding the name, reusing the recycled
     * TextView when one is passed in.
     */
    public final class GroupMemberAdapter implements ViewFactory {
        @Override
        public final View inflate(LayoutInflater inflater, int layoutResId,
                            Object item, View recycledView,
                            ViewGroup parent) {
            AllianceMemberAssignToGroupEntity.AssignedMembersItem memberItem =
                    (AllianceMemberAssignToGroupEntity.AssignedMembersItem) item;
            TextView memberName = (TextView) recycledView;
            if (memberName == null) {
                memberName = new TextView(getActivity());
            }
            memberName.setText(memberItem.name);
            // Names are pushed to the right edge only for right-to-left locales.
            if (LocaleManager.isRtl) {
                memberName.setGravity(Gravity.RIGHT);
            }
            return memberName;
        }
    }
}
