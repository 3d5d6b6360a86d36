/*
 * Lets a tapped requirement view request that requirement's own requirements, drilling down the
 * tree by the id and level stored in the view's tag.
 */
package ui.cydario;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementModel;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioView;

public final class RequirementClickListener implements View.OnClickListener {
	public final CydaRioView treeView;

	public RequirementClickListener(CydaRioView view) {
		treeView = view;
	}

	@Override
	public final void onClick(View view) {
		CydaRioRequirementModel model = (CydaRioRequirementModel) view.getTag();
		// Views without a tag are ignored.
		if (model != null) {
			treeView.requestRequirements(model.getId(), model.getLevel());
		}
	}
}
