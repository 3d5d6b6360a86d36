/*
 * Lists the emperor archive from a ZalraNoEntity model, one row per emperor, and keeps requesting
 * further pages while the model reports more remain. Paging state lives in pageOffset, which grows
 * by 100 on each refresh that finds the current page is not the last. Each request goes through
 * ZalraNoAsyncService with a callback built from the ZalraNoController's callback. Rows bind a
 * MeldeNorView portrait, the name and a life-date range, and a tap only re-enables the view root.
 */
package palace2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import renlarel.MeldeNorProfileController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.zalrano.ZalraNoAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleManager;

import zalrano.ZalraNoCallback;
import app.zalraNo.ZalraNoController;

public class ZalraNoFragment extends BaseListFragment {

	/**
	 * Offset of the page last requested; it starts at 100 to match the first archive load that the
	 * palace menu issues.
	 */
	public int pageOffset = 100;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Converts the dp12 dimension to whole pixels for left and right padding only; top and
		// bottom stay zero.
		int padding = (int) getResources().getDimension(R.dimen.dp12);
		listView.setPadding(padding, 0, padding, 0);
		itemsEnabled = false;
		setDivider(null, 0);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// Load the next page until the last one has arrived
		if (!((ZalraNoEntity)model).isLastPage()) {
			// Incremented before the request, so after the first page at 100 the next refresh asks
			// for 200, then 300, until isLastPage returns true.
			pageOffset += 100;
			AsyncServiceFactory.createAsyncService(ZalraNoAsyncService.class,
					new ZalraNoCallback(((ZalraNoController) controller).callback)).load(pageOffset);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onItemClicked(View view, int position, Object itemObject) {
		ZalraNoEntity.EmperorsItem emperor = (ZalraNoEntity.EmperorsItem) itemObject;

		// A tap opens nothing; it only re-enables the view root.
		enableViewRoot();
	}

	@Override
	public final Object[] loadItems() {
		return ((ZalraNoEntity)model).getEmperors();
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		// Every row uses the same layout, whatever the view type.
		return R.layout.list_item_emperor_archive;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.emperor_archive);
	}

	@Override
	public final void bindItemView(View view, int position, Object item) {
		ZalraNoEntity.EmperorsItem emperor = (ZalraNoEntity.EmperorsItem) item;

		MeldeNorView peopleView = (MeldeNorView) view.findViewById(R.id.emperor_archive_image);
		peopleView.bindPerson(emperor, true, MeldeNorView.getImagePath(emperor.getImg()));
		// The controller must also be a MeldeNorProfileController, because refreshData casts it
		// to ZalraNoController. Without both types, binding a row throws
		// ClassCastException.
		peopleView.setOnGreatPersonClickController((MeldeNorProfileController)controller);
		((ImageView) peopleView.findViewById(R.id.crown)).setVisibility(View.VISIBLE);

		((TextView) view.findViewById(R.id.emperor_archive_name)).setText(emperor.getName());
		((TextView) view.findViewById(R.id.emperor_archive_life_dates)).
				setText(LocaleManager.formatLocalized("%s - %s", emperor.getBirthDate(), emperor.dateOfDeath));
	}

}
