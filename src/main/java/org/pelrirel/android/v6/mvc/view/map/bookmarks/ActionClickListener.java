/*
 * Hooked to the five footer buttons of the personal bookmarks tab, it acts on the one bookmark
 * whose options were opened. Each click plays a sound, then reads the button's Integer tag (2 to
 * 6, set in createFooterButton) to choose between go there, share toggle, rename, delete and
 * cancel. The owning view supplies the controller and the footer state, and both the share toggle
 * and cancel reset the row's options icon.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;

/**
 * Click Listener for all choices about one bookmark
 */
final class ActionClickListener implements OnClickListener {
	/**
	 * The view whose controller and footers are driven; the item and options icon belong to the
	 * row that opened the footer.
	 */
	final PersonalBookmarksView owner;
	final PersonalBookmarksEntity.BookmarksItem item;
	final String itemId;
	final ImageView optionsIcon;

	ActionClickListener(PersonalBookmarksView owner,
			PersonalBookmarksEntity.BookmarksItem item,
			String itemId, ImageView optionsIcon) {
		this.owner = owner;
		this.item = item;
		this.itemId = itemId;
		this.optionsIcon = optionsIcon;
	}

	@Override
	public final void onClick(View view) {
		owner.playSoundFx();
		// The tag must be an Integer, as createFooterButton sets; a tag outside 2 to 6 matches no
		// case, so only the sound plays.
		int key = ((Integer) view.getTag()).intValue();
		switch (key) {
		case 2:
			int x = item.x;
			((BookmarksController) owner.controller).openMap(x, item.y);
			break;
		case 3:
			// The controller receives the opposite of the item's current state, so a shared
			// bookmark is unshared and an unshared one is shared.
			boolean shared = !item.isShared;
			owner.hideFooters();
			((BookmarksController) owner.controller)
					.showSharedBookmarks(item.id, shared);
			optionsIcon.setBackgroundResource(R.drawable.img_settings);
			break;
		case 4:
			owner.hideFooters();
			owner.showRenameFooter();
			// A new listener is bound to the save button each time, so saving acts on this item
			// and icon rather than an earlier one.
			final RenameClickListener renameClickListener = new RenameClickListener(
					owner, item, optionsIcon);
			owner.renameConfirmButton.setOnClickListener(renameClickListener);
			break;
		case 5:
			owner.deleteBookmark(item);
			break;
		case 6:
			// Cancel button
			owner.hideFooters();
			optionsIcon.setBackgroundResource(R.drawable.img_settings);
			// Clearing the selection means no row counts as having its options open.
			owner.selectedOptionsView = null;
			break;
		}
	}
}
