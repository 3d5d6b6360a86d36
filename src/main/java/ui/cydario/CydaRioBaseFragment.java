/*
 * Base fragment for trees shown as tab children, which fills the tree view with levels and handles
 * the requirement results the controller sends back. onChildLayoutReady must run first: it binds
 * treeView, which every later method uses, and registers this fragment as the controller's update
 * listener so results reach onResult. onRefreshUi builds the levels from the model's items. When
 * onResult gets requirements, it appends them to the tree. When the list is empty, it clears the
 * last level's selection, scrolls to it and shows a message.
 */
package ui.cydario;

import app.ui.adapter.CydaRioAdapter;

import android.os.Bundle;
import android.view.View;

import app.map.holdings.HoldingsController;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsModel;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioView;

import app.mvc.view.TabChildFragment;

import selvovio.CydaRioViewController;

import app.services.CollectionUtils;

/**
 * Base view for the economic and military tech tree.
 */
public abstract class CydaRioBaseFragment<E extends CydaRioModel, C extends CydaRioViewController> extends
		TabChildFragment<E, C> implements HoldingsController.HoldingsResultListener {

	public CydaRioView treeView;

	@Override
	public final int getViewId() {
		return R.layout.view_tech_tree;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		treeView = view.findViewById(R.id.tech_tree);
		// Results of the controller's requests are delivered back through onResult.
		controller.updateListener = this;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		// Level index 1 is what CydaRioItemClickListener checks to offer level buttons; the units
		// tree passes 2 instead.
		treeView.setLevelItems(controller, model.getItems(), 1);
	}

	@Override
	public final void onResult(Bundle bundle, Object result) {
		notifyTabHost();
		// Any result, including an error, releases the view's requesting guard, so the next level
		// tap is accepted.
		treeView.requesting = false;
		// The instanceof test also rejects null, so other result types only notify the tab host
		// and release the guard.
		if (result != null && (result instanceof CydaRioRequirementsEntity)) {
			CydaRioRequirementsModel requirements = (CydaRioRequirementsModel) result;
			CydaRioRequirementModel[] items = requirements.getRequirements();
			if (items == null || items.length <= 0) {
				// No requirements: reset the last level and scroll to it
				CydaRioAdapter treeAdapter = treeView.treeAdapter;
				ArrayList<CydaRioAdapter.CydaRioLevel> levels = treeAdapter.levels;
				if (levels != null && !levels.isEmpty()) {
					((CydaRioAdapter.CydaRioLevel) CollectionUtils.elementFromEnd(1, treeAdapter.levels)).selectedIndex = -1;
					treeAdapter.notifyDataSetChanged();
				}
				// The target is the index of the last level, so with 3 levels the tree scrolls to
				// position 2.
				treeView.treeHolder.smoothScrollToPosition(treeView.treeAdapter.levels.size() - 1);
				BaseEntity e = (CydaRioRequirementsEntity) result;
				// The local no-requirements message, type 2, is added only when the entity carries
				// no messages, so messages sent with the result take precedence.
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
			// Non-empty requirements are appended to the tree as a new level.
			treeView.appendRequirements(items);
		}
	}
}
