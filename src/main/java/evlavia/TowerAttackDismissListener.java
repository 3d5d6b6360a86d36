/*
 * A dismiss listener, attached by onItemLongClicked to the item detail dialog, that calls
 * enableLayout on its TowerOfKnowledgeAttackView when that dialog closes.
 */
package evlavia;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class TowerAttackDismissListener implements MessageDialog.DismissListener {

	public final TowerOfKnowledgeAttackView fragment;

	public TowerAttackDismissListener(TowerOfKnowledgeAttackView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.enableLayout();
	}
}
