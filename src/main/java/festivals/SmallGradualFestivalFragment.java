package festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

/**
 * Small Gradual Festival tab, paid in gold.
 */
public class SmallGradualFestivalFragment extends FestivalsBaseFragment {

	@Override
	public final void startSingle(int provinceId, int price) {
		FestivalsController controller = (FestivalsController) this.controller;
		// Sends the price exactly as FestivalClickListener passes it.
		controller.getApi().startSmallGradualSingle(provinceId, price);
	}

	@Override
	public final void loadFestivals() {
		FestivalsController controller = (FestivalsController) this.controller;
		// The same argument as the reload in onItemTimerFinished; keep the two calls in step.
		controller.getApi().loadSmallGradual(2);
	}

	/**
	 * Rebuilds the adapter then calls the start-all API.
	 */
	@Override
	public final void startAllFestivals() {
		reloadAdapter();
		FestivalsController controller = (FestivalsController) this.controller;
		controller.getApi().startSmallGradualStartAll();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		title = getStringRes(R.string.festivals_small_gradual_festivals);
		// With gold currency, refreshData and bindProvinceItem compare prices against the gold
		// balance.
		currencyIcon = R.drawable.img_res_gold;
		instant = Boolean.FALSE;
		super.onChildLayoutReady(view);
	}

	@Override
	public final void onItemTimerFinished(java.io.Serializable data) {
		FestivalsEntity.ProvincesItem item = (FestivalsEntity.ProvincesItem) data;
		// Reload the full list while the tab is shown
		if (isAdded() && isVisible()) {
			FestivalsController controller = (FestivalsController) this.controller;
			controller.getApi().loadSmallGradual(2);
		}
	}
}
