/*
 * Handles the save button of the rename panel for one bookmark. Empty input shows an error dialog
 * and keeps the panel open; otherwise it clears the field, calls openDispatcher before asking the
 * controller to rename, then closes the footers and clears the selection.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;

/**
 * Click Listener for rename action
 * 
 */
final class RenameClickListener implements OnClickListener {

	final PersonalBookmarksView owner;
	final PersonalBookmarksEntity.BookmarksItem item;
	final ImageView optionsIcon;

	RenameClickListener(PersonalBookmarksView view,
			PersonalBookmarksEntity.BookmarksItem item, ImageView imageView) {
		this.owner = view;
		this.item = item;
		this.optionsIcon = imageView;
	}

	@Override
	public final void onClick(View view) {
		owner.playSoundFx();
		// Keeps the rename panel visible, so after an empty name the user can type again.
		owner.showRenameFooter();
		String replacement = owner.renameText.getText().toString();
		// Only the exact empty string is rejected; a name made of spaces passes through.
		if (replacement.equals("")) {
			String message;
			ConfigurableDialog textErrorDialog;
			message = owner
					.getStringRes(R.string.personal_bookmarks_error_empty_string);
			textErrorDialog = DialogFactory.createErrorTextDialog(message);
			textErrorDialog.show(owner.getFragmentManager(),
					"PersonalBookmarksView");
		} else {
			owner.renameText.setText("");			
			owner.openDispatcher();
			((BookmarksController) owner.controller).renameBookmark(item.id,
					replacement);
			owner.hideFooters();
			optionsIcon.setBackgroundResource(R.drawable.img_settings);
			owner.selectedOptionsView = null;
		}
	}
}
