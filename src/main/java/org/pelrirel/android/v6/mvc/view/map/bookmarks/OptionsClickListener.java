/*
 * Opens the options footer for the bookmark whose gear icon was tapped. It sets the share button
 * text to match the bookmark's current shared state, moves the activated icon from any previously
 * selected row to this one through the owner's selectedOptionsView, and binds a fresh
 * ActionClickListener to all five footer buttons so they act on this bookmark.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;

final class OptionsClickListener implements OnClickListener {
	final PersonalBookmarksView owner;
	final PersonalBookmarksEntity.BookmarksItem item;
	final ImageView optionsIcon;

	OptionsClickListener(PersonalBookmarksView owner,
			PersonalBookmarksEntity.BookmarksItem item,
			ImageView optionsIcon) {
		this.owner = owner;
		this.item = item;
		this.optionsIcon = optionsIcon;
	}

	@Override
	public final void onClick(View view) {
		this.owner.playSoundFx();
		this.owner.hideFooters();
		this.owner.showOptionsFooter();
		String shareAction = this.owner.getStringRes(R.string.unshare);
		String share = this.owner.getStringRes(R.string.share);
		boolean isShared = this.item.isShared;
		// Unshared bookmarks get the share label; shared ones keep the unshare label.
		if (!isShared) {
			shareAction = share;
		}

		this.owner.shareButton.setText(shareAction);

		// Only one row shows the activated icon at a time, so the old selection is reset before
		// this one is marked.
		if (this.owner.selectedOptionsView != null) {
			this.owner.selectedOptionsView
					.setBackgroundResource(R.drawable.img_settings);
		}
		this.owner.selectedOptionsView = this.optionsIcon;
		final String itemId = (String) view.getTag();

		optionsIcon.setBackgroundResource(R.drawable.img_settings_activated);
		this.owner.showOptionsFooter();

		final ActionClickListener actionListener = new ActionClickListener(
				this.owner, this.item, itemId, this.optionsIcon);
		this.owner.goThereButton.setOnClickListener(actionListener);
		this.owner.cancelButton.setOnClickListener(actionListener);
		this.owner.shareButton.setOnClickListener(actionListener);
		this.owner.deleteButton.setOnClickListener(actionListener);
		this.owner.renameButton.setOnClickListener(actionListener);
	}	
}
