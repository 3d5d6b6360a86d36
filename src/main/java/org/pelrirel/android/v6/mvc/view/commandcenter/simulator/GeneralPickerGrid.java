/*
 * Shows the generals from the attack entity in a selectable grid and hands the tapped general back
 * to the caller. Each cell is a MeldeNorView bound to one GeneralsItem. Its reload overlay writes
 * the item's id into params under "choosen_general" and then calls returnResult. The grid's own
 * selection callbacks do nothing, so that overlay is the only way to pick a general. Items and
 * title come from the model's generals array, and both are null while no model is set.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity.GeneralsItem;
import org.pelrirel.android.v6.mvc.view.SelectableGridFragment;

public class GeneralPickerGrid extends SelectableGridFragment {
	@Override
	public final void fillItemView(View view, int position, Object entity) {
		// The entity is one element of the array returned by loadItems, so the cast to
		// GeneralsItem holds for every cell.
		final GeneralsItem item = (GeneralsItem) entity;

		MeldeNorView personView = (MeldeNorView) view
				.findViewById(R.id.generals_governors_person_view);
		personView
				.setOnGreatPersonClickController((AbstractPersonProfileController) controller);
		personView.setIsGeneral(true);
		personView.setPerson(item, item.isEmperor);
		personView.showAddButton();

		// The overlay is looked up inside the person view rather than the cell, so the
		// MeldeNorView layout must contain person_reload.
		ImageView overlay = (ImageView) personView
				.findViewById(R.id.person_reload);
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prepareToClose();
				// The Bundle is created only when missing, so entries already in params are kept
				// and only the chosen id is added or replaced.
				if (params == null) {
					params = new Bundle();
				}
				// The id is captured from this cell's item, so each overlay returns its own
				// general regardless of later rebinding.
				params.putInt("choosen_general", item.id);
				// The qualified super call reaches the fragment's inherited returnResult from
				// inside the anonymous listener.
				GeneralPickerGrid.super.returnResult();
			}
		});
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id, Object entity) {

	}

	@Override
	public final void onItemDeselected(AdapterView parent, View view, int position, long id, Object entity) {

	}

	@Override
	public final Object[] loadItems() {
		return getGenerals();
	}

	@Override
	public final int getGridItemLayout() {
		return R.layout.grid_general_governor;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
	}

	private GeneralsItem[] getGenerals() {
		// A null model gives null items, which also makes getTitle return null.
		return model == null ? null : ((AttackGeneralEntity) model).generals;
	}

	@Override
	public final boolean isSettlementView() { return false; }

	@Override
	public final String getTitle() {
		// Without generals no title string is returned; the empty text from getEmptyText covers
		// that case instead.
		return getGenerals() != null ? getStringRes(R.string.command_center_attack_general_select) : null;
	}

		protected final String getTitle5() {
		return getStringRes(R.string.command_center_attack_general);
	}

	@Override
	public final String getEmptyText() {
		return getStringRes(R.string.command_center_attack_empty_generals_view);
	}
}
