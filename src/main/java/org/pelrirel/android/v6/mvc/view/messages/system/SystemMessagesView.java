/*
 * Lists system message categories from a MessagesSystemEntity and offers an edit mode for marking
 * chosen categories as read. Every row view that gets bound is remembered in itemViews, so the
 * edit controls can switch all rows between an arrow and a checkbox at once. Checkbox listeners
 * keep checkedCount up to date. Mark-as-read asks for confirmation first. Once confirmed,
 * onDialogPrimary collects the checked ids, leaves edit mode and sends the ids to the
 * SystemMessagesController. Tapping a row loads the first page of that category.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.messages2.SystemMessagesController;
import org.pelrirel.android.v6.mvc.controller.update.UpdateController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public class SystemMessagesView extends BaseListFragment implements View.OnClickListener, UpdateController.ViewResultListener {

	private Button editButton;
	private LinearLayout editLayout;
	private Button selectAllButton;
	private Button markAsReadButton;
	private Button cancelButton;
	/**
	 * Starts at -1 so the first select-all tap makes it 0, which is even, and checks every box.
	 * The second tap makes it 1 and unchecks them.
	 */
	private int selectAllClickCount = -1;
	/**
	 * Changed only by the checkbox listeners, so it counts checked boxes among the remembered row
	 * views.
	 */
	int checkedCount = 0;
	/**
	 * Each bound row view is kept once, in insertion order, so edit-mode changes can reach every
	 * row.
	 */
	public Set<View> itemViews = new LinkedHashSet<>();
	/**
	 * Filled only in onDialogPrimary and cleared right after the ids are sent.
	 */
	private List<Integer> checkedIds = new LinkedList<>();

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		return ((MessagesSystemEntity) model).items;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.messages_home_system);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		((SystemMessagesController) controller).setUpdateListener(this);
		editButton = (Button) view.findViewById(R.id.msg_edit_btn);
		editButton.setOnClickListener(this);
		editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
		selectAllButton = (Button) editLayout.findViewById(R.id.msg_select_all_btn);
		selectAllButton.setOnClickListener(this);
		markAsReadButton = (Button) editLayout.findViewById(R.id.msg_mark_as_read_btn);
		markAsReadButton.setOnClickListener(this);
		cancelButton = (Button) editLayout.findViewById(R.id.msg_cancel_btn);
		cancelButton.setOnClickListener(this);
		editLayout.setVisibility(View.GONE);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_messages_private;
	}

	@Override
	public final void bindItemView(View view, int position, Object data) {
		MessagesSystemEntity.ItemsItem item = (MessagesSystemEntity.ItemsItem) data;
		// A view seen for the first time gets its checkbox hidden, a count listener attached and
		// its texts set. A recycled view only has its texts, dot and tags refreshed, so its
		// checkbox tag follows the item it now shows.
		if (!itemViews.contains(view)) {
			itemViews.add(view);
			TextView sent = (TextView) view.findViewById(R.id.msg_player_msg);
			sent.setVisibility(View.GONE);
			CheckBox isChecked = (CheckBox) view.findViewById(R.id.msg_options_check_box);
			isChecked.setVisibility(View.GONE);

			// onDialogPrimary reads this id back to know which categories to mark as read.
			isChecked.setTag(item.id);
			isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						checkedCount++;
					} else {
						checkedCount--;
					}
				}
			});

			setItemTexts(view, item);
			updateReadState(view, item);
			view.setTag(item.id);
		} else {
			updateReadState(view, item);
			setItemTexts(view, item);
			view.setTag(item.id);
			view.findViewById(R.id.msg_options_check_box).setTag(item.id);
		}
	}

	private static void updateReadState(View view, MessagesSystemEntity.ItemsItem item) {
		ImageView msgIsRead = (ImageView) view.findViewById(R.id.msg_unread_msg_dot);
		// The unread dot is shown only while the item is unread.
		if (item.isRead) {
			msgIsRead.setVisibility(View.GONE);
		} else {
			msgIsRead.setVisibility(View.VISIBLE);
		}
	}

	private static void setItemTexts(View view, MessagesSystemEntity.ItemsItem item) {
		TextView msgType = (TextView) view.findViewById(R.id.msg_player_name);
		msgType.setText(item.type);

		TextView msgTime = (TextView) view.findViewById(R.id.msg_time);
		msgTime.setText(item.time);
	}

	@Override
	public final void onRefresh(Bundle bundle) {
		// After the base refresh, the system messages are requested again from the controller.
		super.onRefresh(bundle);
		((SystemMessagesController) controller).loadSystemMessages();
	}

	@Override
	public final void onItemClicked(View view, int position, Object data) {
		MessagesSystemEntity.ItemsItem item = (MessagesSystemEntity.ItemsItem) data;
		super.onItemClicked(view, position, item);
		// The layout is disabled before the first page of the tapped category is requested.
		disableLayout();
		((SystemMessagesController) controller).loadCategoryMessages(item.id, new int[] { MessagesSystemAsyncService.PAGE_FIRST });
	}

	public SystemMessagesView() {
		// The base footer uses the edit footer layout.
		baseFooterLayout = R.layout.system_msg_edit_footer;
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		switch (v.getId()) {
		case R.id.msg_select_all_btn:
			// even click counts select all, odd ones deselect
			selectAllClickCount++;
			if (selectAllClickCount % 2 == 0) {
				setItemControls(View.GONE, View.VISIBLE, true);
				selectAllButton.setText(getStringRes(R.string.msg_deselect_all));
			} else {
				setItemControls(View.GONE, View.VISIBLE, false);
				selectAllButton.setText(getStringRes(R.string.msg_select_all));
			}
			break;
		case R.id.msg_mark_as_read_btn:
			// With nothing checked the tap does nothing. A confirmed dialog continues in
			// onDialogPrimary.
			if (checkedCount > 0) {
				String confrimMsg = getStringRes(R.string.messages_private_mark_as_read_confirm);
				super.showConfirmationMessage(confrimMsg);
			}
			break;
		case R.id.msg_cancel_btn:
			resetEditMode();
			break;
		case R.id.msg_edit_btn:
			editButton.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			// Entering edit mode shows the checkboxes with all of them unchecked.
			setItemControls(View.GONE, View.VISIBLE, false);
			break;
		}
	}

	private void resetEditMode() {
		editButton.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		setItemControls(View.VISIBLE, View.GONE, false);
		// Back to -1, so the next select-all tap checks every box again.
		selectAllClickCount = -1;
		selectAllButton.setText(getStringRes(R.string.msg_select_all));
	}

	private void setItemControls(int arrowVisibility, int checkBoxVisibility, boolean isChecked) {
		for (View view : itemViews) {
			ImageView imgArrow = (ImageView) view.findViewById(R.id.list_item_arrow);
			imgArrow.setVisibility(arrowVisibility);

			CheckBox msgCheckBox = ((CheckBox) view.findViewById(R.id.msg_options_check_box));
			msgCheckBox.setVisibility(checkBoxVisibility);
			// A box whose state changes fires its listener, which keeps checkedCount in step with
			// what is shown.
			msgCheckBox.setChecked(isChecked);
		}
	}

	@Override
	public final void onDialogPrimary(ConfigurableDialog dialogFactory) {
		super.onDialogPrimary(dialogFactory);
		// The checked ids must be collected before resetEditMode, which unchecks every box.
		for (View view : itemViews) {
			CheckBox box = (CheckBox) view.findViewById(R.id.msg_options_check_box);
			if (box.isChecked()) {
				checkedIds.add((Integer) box.getTag());
				ImageView crnt = (ImageView) view.findViewById(R.id.msg_unread_msg_dot);
				crnt.setVisibility(View.GONE);
			}
		}
		resetEditMode();
		Integer[] integers = checkedIds.toArray(new Integer[checkedIds.size()]);
		((SystemMessagesController) controller).markSystemMessagesAsRead(2, integers);
		checkedIds.clear();
		// The remembered rows are dropped, so rows bound afterwards are registered again as new
		// views.
		itemViews.clear();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle param) {

		stopLoader();
		showModelMessages((BaseEntity) update);

		if (!hasErrorMessage((BaseEntity) update)) {
			// Settlement info is refreshed only when the result has no error message.
			refreshSettlementInfo();
		}
	}
}
