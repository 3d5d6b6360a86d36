/*
 * Shows a paged list of notebook notes with an options mode for choosing notes to delete. Rows
 * live in items: onRefreshUi replaces them from the model, onViewResult appends each loaded page,
 * and loadItems gives them to the paged base as an array. Options mode is on while optionsView is
 * visible. During it, bindItemView shows checkboxes, and the checked state is kept on each item's
 * isChecked through the position stored in the checkbox tag. Delete collects the checked ids,
 * removes those rows locally and passes the ids to the controller.
 */
package org.pelrirel.android.v6.mvc.view.notebook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.notebook.MessagesNotebookController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;

public class NotebookListView extends PagedListFragment implements
		CompoundButton.OnCheckedChangeListener,
		MapController.ViewResultListener {

	// Variables for Infinite list
	private boolean isLast;

	ViewGroup mainView;
	ViewGroup optionsView;
	private ImageView optionsButton;

	/**
	 * Backing list for the paged adapter; it is created in onChildLayoutReady, and every method
	 * that touches it depends on that having run.
	 */
	List<NotebookListEntity.ItemsItem> items;

	private AbstractView<NotebookListEntity, MessagesNotebookController>.ViewClickListener clickListener = new AbstractView.ViewClickListener() {
		@Override
		public final void onInnerClick(View view) {
			switch (view.getId()) {
			// Opens options mode; bindItemView reads optionsView's visibility to show checkboxes
			// and hide arrows.
			case R.id.options:
				mainView.setVisibility(View.GONE);
				optionsView.setVisibility(View.VISIBLE);
				onTabStarted();
				break;
			// The write-note text field and the button both open the note editor.
			case R.id.write_note_button:
			case R.id.write_note:
				((MessagesNotebookController) controller).showNotebook();
				break;
			case R.id.select_all:
				setAllChecked(true);
				break;
			case R.id.delete:
				List<Integer> idList = new ArrayList<>();
				// The iterator's remove drops checked rows while walking the list; for items A, B,
				// C with B and C checked, idList becomes B's and C's ids and only A stays.
				Iterator<NotebookListEntity.ItemsItem> i = items.iterator();
				while (i.hasNext()) {
					NotebookListEntity.ItemsItem msg = i.next();
					if (msg.isChecked) {
						idList.add(msg.id);
						i.remove();
					}
				}
				// Runs before the empty check, so the unchecking and adapter refresh happen even
				// when nothing was selected.
				closeOptions();
				if (idList.isEmpty()) {
					showErrorMessageDialog(
							getStringRes(R.string.notebook_delete_error));
				} else {
					((MessagesNotebookController) controller).delete(idList
							.toArray(new Integer[idList.size()]));
				}
				break;
			case R.id.cancel:
				closeOptions();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public final void bindItemView(View view, int position, Object item) {
		final NotebookListEntity.ItemsItem row = (NotebookListEntity.ItemsItem) item;

		// Read/unread
		ImageView readMsgDot = (ImageView) view
				.findViewById(R.id.msg_unread_msg_dot);
		// The unread dot from the shared row layout is always hidden for notes.
		readMsgDot.setVisibility(View.GONE);

		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.msg_options_check_box);
		checkBox.setOnCheckedChangeListener(this);
		// The tag is set before setChecked, so the listener fired by setChecked writes this row's
		// own value back to this row rather than to a recycled view's old position.
		checkBox.setTag(Integer.valueOf(position));
		checkBox.setChecked(row.isChecked);
		if (optionsView.getVisibility() == View.VISIBLE) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}

		TextView headline = (TextView) view.findViewById(R.id.msg_player_name);
		headline.setText(row.title);

		TextView time = (TextView) view.findViewById(R.id.msg_time);
		time.setText(row.time);

		ImageView nextArrow = (ImageView) view
				.findViewById(R.id.list_item_arrow);
		if (optionsView.getVisibility() == View.VISIBLE) {
			nextArrow.setVisibility(View.GONE);
		} else {
			nextArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		final NotebookListEntity.ItemsItem row = (NotebookListEntity.ItemsItem) item;
		int id = row.id;
		// Reuses any existing params, so "title" and "note_id" overwrite the keys of a previously
		// opened note.
		if (params == null) {
			params = new Bundle();
		}
		params.putString("title", row.title);
		params.putInt("note_id", id);
		((MessagesNotebookController) controller).open(id, params);
	}

	@Override
	public final Object[] loadItems() {
		return items.toArray(new NotebookListEntity.ItemsItem[items.size()]);
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		gestureEnabled = true;
		super.onChildLayoutReady(childLayout);
		((MessagesNotebookController) controller).setUpdateListener(this);
		items = new ArrayList<>();
	}

	@Override
	public final void onRefreshUi() {
		// The whole list is replaced from the model, unlike onViewResult, which appends a page.
		items.clear();
		NotebookListEntity.ItemsItem[] newItems = ((NotebookListEntity) model).items;
		addItems(newItems);
		isLast = ((NotebookListEntity) model).isLast;
		super.onRefreshUi();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle flowParams) {
		stopLoader();
		if (result != null) {
			if (result instanceof MessageEntity) {
				MessageEntity entity = (MessageEntity) result;
				showModelMessages(entity);
			} else if (result instanceof NotebookListEntity) {
				NotebookListEntity entity = (NotebookListEntity) result;
				this.isLast = entity.isLast;
				NotebookListEntity.ItemsItem[] newItems = entity.items;
				addItems(newItems);
			}
			// Runs for any non-null result, including messages, so the list is redrawn after a
			// delete result too.
			refreshData2();
		}
	}

	private void addItems(NotebookListEntity.ItemsItem[] newItems) {
		// Only a null array hides the options button; an empty non-null array adds nothing but
		// leaves the button visible.
		if (newItems != null) {
			items.addAll(Arrays.asList(newItems));
			optionsButton.setVisibility(View.VISIBLE);
		} else {
			optionsButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int pos = (Integer) buttonView.getTag();
		// The bounds check guards against tags from rows bound before a delete shrank the list;
		// for example, a tag of 5 with 3 items left is ignored.
		if (pos < items.size()) {
			NotebookListEntity.ItemsItem currNote = items.get(pos);
			currNote.isChecked = isChecked;
		}
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.notebook_list_footer;
	}

	@Override
	public final void onViewSetup(View view) {
		mainView = (ViewGroup) view.findViewById(R.id.main_view);

		optionsView = (ViewGroup) view.findViewById(R.id.options_view);
		optionsView.setVisibility(View.GONE);
		optionsButton = (ImageView) view.findViewById(R.id.options);
		optionsButton.setOnClickListener(clickListener);
		((EditText) view.findViewById(R.id.write_note))
				.setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.write_note_button))
				.setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.select_all))
				.setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.delete))
				.setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.cancel))
				.setOnClickListener(clickListener);
	}

	/**
	 * Sets the flags on the items, then notifies the adapter so that bindItemView redraws the
	 * checkboxes from them.
	 */
	private void setAllChecked(boolean check) {
		for (NotebookListEntity.ItemsItem msg : items) {
			msg.isChecked = check;
		}
		adapter4.notifyDataSetChanged();
		onTabStarted();
	}

	final void closeOptions() {
		mainView.setVisibility(View.VISIBLE);
		optionsView.setVisibility(View.GONE);
		// Leaving options mode clears every selection, so it does not carry over to the next time
		// options mode is opened.
		setAllChecked(false);
		onTabStarted();
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.notebook_empty);
	}

	@Override
	public final int getItemsPerPage() {
		// Pages hold 10 notes and are numbered from 1, as getFirstPageIndex returns.
		return 10;
	}

	@Override
	public final void loadPage(int pageFromOne) {
		((MessagesNotebookController) controller).loadPage(pageFromOne);
	}

	@Override
	public final boolean isLoading2() {
		return isLast;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_messages_private;
	}

	protected final boolean isHeaderActionEnabled() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.notebook_title);
	}

	@Override
	public final int getFirstPageIndex() {
		return 1;
	}

	@Override
	public final void closeViewIfIdle() {
		((MessagesNotebookController) controller).loadMessagesHome();
	}

}
