/*
 * Shows a paged list of emperor entries taken from the model's emperors array. Each row gets a
 * portrait with a crown, a name and a birth to death date range. After each UI refresh, if the
 * model is not on its last page, the view raises its offset by 100 and asks the controller for
 * that batch. Batches keep being requested until isLastPage is true.
 */
package org.pelrirel.android.v6.mvc.view.meldenor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.meldenor.zalrano.ZalraNoController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LanguageUtils;

public class ZalraNoView extends BaseListFragment {

	@Override
	public final int getLayoutResForViewType(int itemType) {
		return R.layout.list_item_emperor_archive;
	}

	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		ZalraNoEntity.EmperorsItem emperorItem = (ZalraNoEntity.EmperorsItem) item;
		MeldeNorView imageView = (MeldeNorView) convertView.findViewById(R.id.emperor_archive_image);
		imageView.bindPerson(emperorItem, true, MeldeNorView.getImagePath(emperorItem.img));
		// The same controller must also be an AbstractPersonProfileController, or this cast throws
		// ClassCastException. Portrait taps go to it.
		imageView.setOnGreatPersonClickController((AbstractPersonProfileController) controller);
		ImageView crownImageView = (ImageView) imageView.findViewById(R.id.crown);
		crownImageView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) convertView.findViewById(R.id.emperor_archive_name);
		textView.setText(emperorItem.name);
		TextView datesView = (TextView) convertView.findViewById(R.id.emperor_archive_life_dates);
		// The two date strings from the entry are shown as they are, joined as "birth - death".
		datesView.setText(LanguageUtils.formatText("%s - %s", emperorItem.birthDate, emperorItem.dateOfDeath));
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.emperor_archive);
	}


	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		int deltaPadding = (int) getResources().getDimension(R.dimen.dp12);
		listView.setPadding(deltaPadding, 0, deltaPadding, 0);
		// Clearing itemsEnabled leaves the portrait's click handler as the row's set interaction.
		itemsEnabled = false;
		setDivider(null, 0);
	}

	/**
	 * Offset of the last batch requested. It starts at 100 and each refresh that is not on the
	 * last page adds 100, giving 200, then 300.
	 */
	private int offset = 100;

	@Override
	protected final void onPostBind(View view, int position, Object item) {
		ZalraNoEntity.EmperorsItem emperorsItem = (ZalraNoEntity.EmperorsItem) item;
		super.onPostBind(view, position, emperorsItem);
		onTabStarted();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// Request the next batch of emperors until the last page has been reached
		if (!((ZalraNoEntity)model).isLastPage) {
			// The offset is raised before the call, so the first request from this view asks for
			// 200.
			offset += 100;
			((ZalraNoController)controller).loadArchive(offset);
		}
	}

	@Override
	public final Object[] loadItems() {
		return ((ZalraNoEntity)model).emperors;
	}
}
