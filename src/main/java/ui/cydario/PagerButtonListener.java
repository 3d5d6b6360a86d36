/*
 * Pages the item pager left or right by as many positions as are currently completely visible,
 * clamped to the first and last model.
 */
package ui.cydario;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioView;

public final class PagerButtonListener implements View.OnClickListener {
	public final CydaRioView treeView;

	public PagerButtonListener(CydaRioView view) {
		treeView = view;
	}

	@Override
	public final void onClick(View view) {
		if (treeView.pagerLayoutManager != null && treeView.pagerView != null) {
			int firstVisible = treeView.pagerLayoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisible = treeView.pagerLayoutManager.findLastCompletelyVisibleItemPosition();
			int length = treeView.pagerAdapter.models.length - 1;
			// For example, with positions 3 to 5 visible the step is 3. Left scrolls to 0, and
			// right scrolls to 8 out of 10 models (last index 9). With 1 to 3 visible, left clamps
			// -2 to 0.
			int step = (lastVisible - firstVisible) + 1;
			if (view.getId() == R.id.btn_pager_left) {
				if (firstVisible > 0) {
					int nextPos = firstVisible - step;
					if (nextPos < 0) {
						nextPos = 0;
					}
					treeView.pagerView.smoothScrollToPosition(nextPos);
				}
			} else if (view.getId() == R.id.btn_pager_right) {
				if (lastVisible < length) {
					int nextPos = lastVisible + step;
					if (nextPos > length) {
						nextPos = length;
					}
					treeView.pagerView.smoothScrollToPosition(nextPos);
				}
			}
		}
	}
}
