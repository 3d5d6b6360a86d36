/*
 * Handles a tap on an item in the tree's horizontal pager. The tapped view's id picks the model,
 * which becomes the selected item, and the shown levels are emptied. With levelIndex 1, the item's
 * levels become buttons, or its default level is requested at once. With levelIndex 2, the item's
 * own requirements are appended without a request.
 */
package ui.cydario;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemModel;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioView;

public final class CydaRioItemClickListener implements View.OnClickListener {
	public final CydaRioView treeView;

	public CydaRioItemClickListener(CydaRioView treeView) {
		this.treeView = treeView;
	}

	@Override
	public final void onClick(View view) {
		// The view id doubles as the index into pagerAdapter.models; an id outside the array
		// leaves item null and the tap is ignored.
		int id = view.getId();
		CydaRioItemModel item = null;
		if (treeView.pagerAdapter.models != null && treeView.pagerAdapter.models.length > id) {
			item = treeView.pagerAdapter.models[id];
		}

		// Tapping the already selected item does nothing, so its levels are neither cleared nor
		// requested again.
		if (item == null || item.equals(treeView.selectedItem)) {
			return;
		}
		treeView.selectedItem = item;
		treeView.treeAdapter.levels.clear();
		treeView.treeAdapter.notifyDataSetChanged();
		int vis = View.GONE;
		if (treeView.levelIndex == 1 && treeView.selectedItem != null) {
			Integer[] levels = ((CydaRioItemEntity) treeView.selectedItem).getLevels();
			if (levels != null && levels.length > 0) {
				vis = View.VISIBLE;
				LinearLayout holder = treeView.levelSelectHolder.findViewById(R.id.level_select_buttons_holder);
				holder.removeAllViews();
				LevelButtonListener levelButtonListener = new LevelButtonListener(treeView);
				levels = ((CydaRioItemEntity) treeView.selectedItem).getLevels();
				// Each level gets one button, with the level number as both label and view id. For
				// example, levels {1, 3, 5} give buttons 1, 3 and 5, and LevelButtonListener later
				// sends that id as the level.
				for (Integer level : levels) {
					Button btn = new Button(treeView.getContext());
					btn.setText(String.format("%d", level));
					btn.setId(level);
					btn.setOnClickListener(levelButtonListener);
					btn.setBackgroundResource(R.drawable.choose_level);
					btn.setPadding(5, 5, 5, 5);
					holder.addView(btn);
				}
			} else {
				treeView.requestRequirements(((CydaRioItemEntity) treeView.selectedItem).getId(),
						((CydaRioItemEntity) treeView.selectedItem).getDefaultLevel());
			}
		}
		treeView.levelSelectHolder.setVisibility(vis);
		if (treeView.levelIndex == 2 && treeView.selectedItem != null) {
			treeView.appendRequirements(((CydaRioItemEntity) treeView.selectedItem).getRequirements());
		}
	}
}
