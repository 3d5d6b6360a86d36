/*
 * Handles taps on the level buttons built by CydaRioItemClickListener. It moves the highlight to
 * the tapped button, clears the shown levels, and requests requirements for the selected item at
 * the level stored in the button's id.
 */
package ui.cydario;

import android.view.View;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemEntity;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioView;

public final class LevelButtonListener implements View.OnClickListener {
	public final CydaRioView treeView;

	public LevelButtonListener(CydaRioView view) {
		treeView = view;
	}

	@Override
	public final void onClick(View view) {
		// Tapping the highlighted button again is ignored, so the same request is not sent twice.
		if (treeView.selectButton != null && treeView.selectButton.equals(view)) {
			return;
		}
		if (treeView.selectButton != null) {
			treeView.selectButton.setBackgroundResource(R.drawable.choose_level);
		}
		treeView.selectButton = (Button) view;
		treeView.selectButton.setBackgroundResource(R.drawable.choose_level_clicked);

		treeView.treeAdapter.levels.clear();
		treeView.treeAdapter.notifyDataSetChanged();
		treeView.requestRequirements(((CydaRioItemEntity) treeView.selectedItem).getId(), view.getId());
	}
}
