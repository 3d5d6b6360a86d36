/*
 * Shows or hides the pager's previous and next arrows once a scroll settles or goes idle, based on
 * which models are completely visible.
 */
package ui.cydario;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioView;

public final class CydaRioScrollListener extends RecyclerView.OnScrollListener {
	public final CydaRioView treeView;

	public CydaRioScrollListener(CydaRioView view) {
		treeView = view;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState != RecyclerView.SCROLL_STATE_SETTLING && newState != RecyclerView.SCROLL_STATE_IDLE) {
			return;
		}
		if (treeView.pagerAdapter != null && treeView.pagerLayoutManager != null) {
			int firstVisible = treeView.pagerLayoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisible = treeView.pagerLayoutManager.findLastCompletelyVisibleItemPosition();
			// Index of the last model. For example, 10 models give 9, so the next arrow hides when
			// position 9 is completely visible.
			int length = treeView.pagerAdapter.models.length - 1;
			if (firstVisible == 0) {
				treeView.prevButton.setVisibility(View.INVISIBLE);
			} else {
				treeView.prevButton.setVisibility(View.VISIBLE);
			}
			if (lastVisible == length) {
				treeView.nextButton.setVisibility(View.INVISIBLE);
			} else {
				treeView.nextButton.setVisibility(View.VISIBLE);
			}
		} else {
			treeView.prevButton.setVisibility(View.VISIBLE);
			treeView.nextButton.setVisibility(View.VISIBLE);
		}
	}
}
