/*
 * Lists the player's own bookmarks and hosts their actions in a footer. bindItemView fills each
 * row and gives its options icon an OptionsClickListener; onChildLayoutReady builds the footer's
 * five action buttons, whose Integer tags ActionClickListener reads back. The footer has three
 * states: options shown, rename shown, or all hidden, set through showOptionsFooter,
 * showRenameFooter and hideFooters. Tapping a row opens the map at the bookmark's coordinates, and
 * deleteBookmark can ask for confirmation before the controller deletes.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity.BookmarksItem;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;

public class PersonalBookmarksView extends
		TabContentFragment {

	/**
	 * These three row views are reassigned on every bind, so they hold only the last row bound.
	 */
	private TextView bookmarkTitle;
	private TextView distanceValue;
	private TextView sharedLabel;
	Button goThereButton;
	Button shareButton;
	Button renameButton;
	Button deleteButton;
	Button cancelButton;
	/**
	 * The options icon of the row whose footer is open; cancel clears it, and deletion resets its
	 * background.
	 */
	ImageView selectedOptionsView;
	EditText renameText;
	Button renameConfirmButton;
	private TwoColumnsLayout optionsColumns;

	@Override
	public final int getLayoutResForViewType(int viewType) {
		// One row layout serves every view type.
		return R.layout.component_bookmarks_personal;
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.component_bookmarks_footer;
	}

	@Override
	public final void bindItemView(View itemView, int position, Object item) {
		final BookmarksItem bookmarksItem = (BookmarksItem) item;

		bookmarkTitle = (TextView) itemView
				.findViewById(R.id.bookmark_title_personal);
		final String title = bookmarksItem.name;
		bookmarkTitle.setText(title);

		distanceValue = (TextView) itemView
				.findViewById(R.id.distance_value_personal);
		final String distance = String.valueOf(bookmarksItem.distance);
		distanceValue.setText(distance);

		sharedLabel = (TextView) itemView.findViewById(R.id.shared);
		// The shared badge is removed from layout, not just hidden, for unshared bookmarks.
		final int visibility = bookmarksItem.isShared ? View.VISIBLE : View.GONE;

		sharedLabel.setVisibility(visibility);
		final ImageView optionsView = (ImageView) itemView
				.findViewById(R.id.bookmarks_options);
		// The icon is tagged with the bookmark id, while footer buttons carry action codes
		// instead.
		optionsView.setTag(bookmarksItem.id);
		optionsView.setOnClickListener(new OptionsClickListener(this,
				bookmarksItem, optionsView));
	}

	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public final void onItemClicked(View view, final int position,
			final Object item) {
		BookmarksItem bookmarksItem = (BookmarksItem) item;

		// The superclass runs first, then the map opens centred on the bookmark's x and y.
		super.onItemClicked(view, position, bookmarksItem);
		int x = bookmarksItem.x;
		((BookmarksController) controller).openMap(x, bookmarksItem.y);
	}

	@Override
	public final Object[] loadItems() {
		// Requires the model to be a PersonalBookmarksEntity; its bookmarks array becomes the list
		// rows.
		return ((PersonalBookmarksEntity) model).bookmarks;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		// The second argument is the action code that ActionClickListener switches on: 2 go there,
		// 3 share, 4 rename, 5 delete, 6 cancel.
		goThereButton = createFooterButton(R.string.go_there, 2);
		shareButton = createFooterButton(R.string.share, 3);
		// Sharing is offered only to a player in an alliance; the button still exists and takes
		// its place in the layout otherwise.
		if (PelriRelV6App.hasAlliance()) {
			shareButton.setEnabled(true);
		} else {
			shareButton.setEnabled(false);
		}
		renameButton = createFooterButton(R.string.rename, 4);
		deleteButton = createFooterButton(R.string.delete, 5);
		cancelButton = createFooterButton(R.string.cancel, 6);
		renameText = (EditText) baseViewFooter.findViewById(R.id.rename_text);
		String saveString = getStringRes(R.string.save);
		renameConfirmButton = (Button) baseViewFooter
				.findViewById(R.id.rename_button);
		renameConfirmButton.setText(saveString);
		// List order sets the order the buttons take in the two-column layout.
		List<View> list = new ArrayList<View>(5);
		list.add(goThereButton);
		list.add(shareButton);
		list.add(renameButton);
		list.add(deleteButton);
		list.add(cancelButton);
		optionsColumns = (TwoColumnsLayout) baseViewFooter
				.findViewById(R.id.bookmarks_options_footer);
		optionsColumns.setViews(list);
		LinearLayout.LayoutParams params;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		optionsColumns.setLayoutParams(params);

		// The footer starts hidden until a row's options are opened.
		hideFooter();
		this.itemsEnabled = true;
		// Only horizontal padding is applied; the dp10 dimension is converted to whole pixels by
		// truncation.
		int leftRightPadding = (int) getResources()
				.getDimension(R.dimen.dp10);
		int topBottomPadding = 0;
		this.listView.setPadding(leftRightPadding, topBottomPadding,
				leftRightPadding, topBottomPadding);
	}

	/**
	 * Inflates one footer button with its label and stores the action code as an Integer tag for
	 * ActionClickListener to unbox.
	 */
	private Button createFooterButton(int textId, int id) {
		String actionString = getStringRes(textId);
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		final Button optionsButton;
		// Delete, code 5, is the only action drawn with the negative button style.
		if (id == 5) {
			optionsButton = (Button) inflater.inflate(
					R.layout.button_negative, null);
		} else {
			optionsButton = (Button) inflater.inflate(
					R.layout.simple_button, null);
		}
		optionsButton.setText(actionString);
		optionsButton.setTag(Integer.valueOf(id));
		return optionsButton;
	}

	/**
	 * Shows the footer with the action buttons and hides the rename row, so only one of the two is
	 * visible.
	 */
	final void showOptionsFooter() {
		showFooter();
		optionsColumns.setVisibility(View.VISIBLE);
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks)
				.setVisibility(View.GONE);
	}

	final void showRenameFooter() {
		showFooter();
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks)
				.setVisibility(View.VISIBLE);
		optionsColumns.setVisibility(View.GONE);
	}

	/**
	 * Hides the footer itself and both of its inner sections, so a later show call starts from a
	 * known state.
	 */
	final void hideFooters() {
		hideFooter();
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks)
				.setVisibility(View.GONE);
		optionsColumns.setVisibility(View.GONE);
	}

	/**
	 * With confirmation turned on in settings, deletion waits for the dialog; otherwise it happens
	 * at once.
	 */
	protected final void deleteBookmark(final BookmarksItem item) {
		boolean confirmationEnabled = OtherSettingsView
				.isConfirmationEnabled();
		if (confirmationEnabled) {
			ConfigurableDialog deleteDialog = DialogFactory
					.createConfirmationDialog(R.string.delete_message,
							new ConfigurableDialog.ButtonClickListener() {

								@Override
								public final void onButtonClick(
										ConfigurableDialog dialog,
										Bundle bundle, int buttonId) {
									switch (buttonId) {
									// Only button id 111 deletes; any other button closes without
									// resetting the icon or hiding the footers.
									case 111:
										selectedOptionsView
												.setBackgroundResource(R.drawable.img_settings);
										((BookmarksController) controller)
												.deleteBookmark(item.id);
										hideFooters();
									}
								}

							});

			deleteDialog.show(getFragmentManager(), "PersonalBookmarksView");
		} else {
			selectedOptionsView.setBackgroundResource(R.drawable.img_settings);
			((BookmarksController) controller).deleteBookmark(item.id);
			hideFooters();
		}
	}
}
