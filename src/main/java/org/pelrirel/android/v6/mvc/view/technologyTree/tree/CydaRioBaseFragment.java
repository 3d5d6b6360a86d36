/*
 * Displays a technology tree tab. Once the child layout is ready it finds the tree view and
 * registers itself as the controller's update listener. Each refresh redraws the model's items
 * from level 1. Requirement results arrive in onViewResult and are appended to the tree, or shown
 * as a message when there are none.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.selvovio.TechRequirementsController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsModel;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public abstract class CydaRioBaseFragment<E extends CydaRioModel, C extends TechRequirementsController>
		extends TabFragment<E, C> implements
		MapController.ViewResultListener {
	private CydaRioView cydaRioView;

	@Override
	public final int getViewId() {
		return R.layout.view_tech_tree;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Both onRefreshUi and onViewResult dereference cydaRioView, so they depend on this lookup
		// having run first.
		cydaRioView = (CydaRioView) view.findViewById(R.id.tech_tree);
		controller.setUpdateListener(this);
	}

	@Override
	public final void onRefreshUi() {
		cydaRioView.setLevelItems(controller, model.getItems(), 1);
	}

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	/**
	 * Like isStateTransitionEnabled, this is final, so subclasses cannot turn reloading on.
	 */
	public final boolean isReloadEnabled() {
		return false;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle savedInstanceState) {
		showHeader2();
		// Any result, including an error, releases the guard set in requestLevel, so the next
		// level tap is accepted.
		cydaRioView.requesting = false;
		if (result != null && result instanceof CydaRioRequirementsEntity) {
			CydaRioRequirementsModel requirementsModel = ((CydaRioRequirementsModel) result);
			CydaRioRequirementModel[] requirements = requirementsModel.getRequirements();
			// Null and zero-length arrays both fall through to the message branch instead of
			// appending.
			if (requirements != null && requirements.length > 0) {
				cydaRioView.appendRequirements(requirements);
			} else {
				// Messages already on the entity are kept. Otherwise a type 2 message with the
				// no-requirements text is attached, so showModelMessages always has something to
				// show.
				if (!((CydaRioRequirementsEntity)result).hasMessages()) {
					Message message = new Message();
					message.type = 2;
					message.text=getString(R.string.str_no_requirements);
					((CydaRioRequirementsEntity)result).setMessages(new Message[]{ message });
				}
				showModelMessages((CydaRioRequirementsEntity)result);
			}
		}
	}
}
