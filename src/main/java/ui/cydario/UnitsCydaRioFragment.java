/*
 * Standalone units tree fragment that follows the same flow as the tab tree base but is not a tab
 * child. It binds the tree view and registers itself as the controller's listener on layout ready.
 * It fills levels with level index 2, and on each result it refreshes its language-dependent text
 * instead of notifying a tab host. An empty requirement list only produces a message and leaves
 * the levels and scroll position as they are.
 */
package ui.cydario;

import android.os.Bundle;
import android.view.View;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioView;

import selvovio.CydaRioViewController;

/**
 * Fragment that displays soldier tech trees.
 */
public class UnitsCydaRioFragment extends AbstractView<CydaRioModel, CydaRioViewController> implements
		HoldingsController.HoldingsResultListener {

	public CydaRioView treeView;

	@Override
	public final int getViewId() {
		return R.layout.view_tech_tree;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.units);
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		treeView = view.findViewById(R.id.tech_tree);
		// treeView must be bound here before onRefreshUi or onResult use it, and registering as
		// updateListener routes controller results into onResult.
		controller.updateListener = this;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		// Level index 2 is the value that enables level buttons for this tree.
		treeView.setLevelItems(controller, model.getItems(), 2);
	}

	@Override
	public final void onResult(Bundle bundle, Object result) {
		// This runs for every result, whatever its type, before the guard is released.
		onLanguageChanged();
		// Any result releases the view's requesting guard, so the next tap is accepted. Unlike the
		// tab trees, this does not reset the last level.
		treeView.requesting = false;
		if (result != null && (result instanceof CydaRioRequirementsEntity)) {
			CydaRioRequirementsModel requirements = (CydaRioRequirementsModel) result;
			CydaRioRequirementModel[] items = requirements.getRequirements();
			// A null or empty requirement array is treated as "no requirements" and ends
			// processing after the message is shown.
			if (items == null || items.length <= 0) {
				BaseEntity e = (CydaRioRequirementsEntity) result;
				// The fallback message is added only if the result brought none of its own.
				if (!e.hasMessages()) {
					Message m = new Message();
					m.setType(2);
					m.setText(getString(R.string.str_no_requirements));
					e.setMessages(new Message[]{
							m
					});
				}
				showModelMessages(e);
				return;
			}
			// Non-empty requirements are added to the tree.
			treeView.appendRequirements(items);
		}
	}
}
