/*
 * Lists alliance commanders, each with the members already assigned to it and an assign button,
 * under a header naming the member being placed. loadItems supplies the model's commanders array
 * and bindItemView fills one row per commander. An assign click sends the "userId" parameter and
 * that row's commander id to the controller. onChildLayoutReady registers this view as the
 * controller's listener, so the answer arrives in onViewResult, which closes the view once a reply
 * carries no error.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceAssignController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity.AssignedMembersItem;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity.CommandersItem;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LanguageUtils;

public class AllianceMemberAssignToGroupView extends BaseListFragment 
    implements MessageActionsController.MapController.ViewResultListener {

  private TextView currentMemberView;
  
  @Override
  public <E extends Serializable, C extends Controller> void onViewResult(
          Object result, Bundle bundle) {
      stopLoader();
      // A null result only stops the loader. No messages appear and the view stays open.
      if (result != null) {
          MessageEntity map = (MessageEntity) result;
          showModelMessages(map);
          // The view closes only after a reply without errors, so on error the user stays on the
          // list and can pick again.
          if (!hasErrorMessage(map)) {
              closeViewIfIdle();
          }
      }
  }
  
  @Override
  public String getTitle() {
      String title = getStringRes(R.string.alliance_members_assign_title);
      return title;
  }
  
  @Override
  public void bindItemView(View itemView, int position, Object item) {
    CommandersItem commander = (CommandersItem) item;
    TextView commanderNameView = (TextView) itemView.findViewById(R.id.group_assign_user_name);
    commanderNameView.setText(commander.name);
    AssignedMembersItem[] assignedMembers = commander.assignedMembers;
    ExpandableHeightListView groupList = (ExpandableHeightListView) itemView.findViewById(R.id.groupe_member);
    // The nested member list is drawn without dividers and disabled, so it only displays names
    // inside the commander row.
    groupList.setDividerHeight(0);
    groupList.setEnabled(false);
    groupList.setAdapter(new ViewProviderAdapter<AssignedMembersItem>(getActivity(), new AssignedMemberViewFactory(), assignedMembers));
    TextView emptyView = (TextView) itemView.findViewById(R.id.assign_empty_view);
    groupList.setEmptyView(emptyView);
    Button assign = (Button) itemView.findViewById(R.id.assign_btn);
    // The tag carries the commander id to the shared click listener, which unboxes it as an
    // Integer.
    assign.setTag(commander.id);
    assign.setOnClickListener(assignClickListener);
  }

  private ViewClickListener assignClickListener = new ViewClickListener() {

    @Override
    public void onInnerClick(View v) {
      int commanderId = (Integer) v.getTag();
      int userId = params.getInt("userId");
      ((AllianceAssignController)controller).assignToCommander(userId, commanderId);

    }

  };
  /**
   * Renders each assigned member as a plain TextView, reusing the recycled view when one is passed
   * in.
   */
  private final class AssignedMemberViewFactory implements ItemViewProvider {

    @Override
    public View getView(LayoutInflater inflater, int position, Object item, View view, ViewGroup parent) {
      AssignedMembersItem memberItem = (AssignedMembersItem) item;
      TextView memberNameView = (TextView) view;
      if (memberNameView == null) {
        memberNameView = new TextView(getActivity());
      }

      memberNameView.setText(memberItem.name);
      // Right gravity is applied only in right-to-left layouts and never reset, which holds as
      // long as the language setting does not change while the list is shown.
      if (LanguageUtils.rightToLeft) {
          memberNameView.setGravity(Gravity.RIGHT);
      }
      return memberNameView;
    }
  }

  @Override
  public int getLayoutResForViewType(int viewType) {
    return R.layout.item_assign_to_groupe;
  }

  
  @Override
  public int getHeaderLayoutRes() {
    return R.layout.header_assign_to_groupe;
  }
  
  @Override
  public void onHeaderInflated(View header) {
    currentMemberView = (TextView) header.findViewById(R.id.current_member);
  }
  
  @Override
  public boolean supportsTitleBar() {
    return false;
  }

  @Override
  public void onRefreshUi() {
    super.onRefreshUi();
    // currentMemberView is set in onHeaderInflated, so the header must be inflated before this
    // refresh runs.
    String name = ((AllianceMemberAssignToGroupEntity) model).name;
    currentMemberView.setText(name);
  }

  @Override
  public Object[] loadItems() {
    return ((AllianceMemberAssignToGroupEntity) model).commanders;
  }

  @Override
  public void onChildLayoutReady(View layout) {
    super.onChildLayoutReady(layout);
    ((AllianceAssignController) controller).setUpdateListener(this);
    // Remove divider
    hideList();
    

  }
}
