/*
 * Shows the empire-wide economy as labelled rows. onViewCreated fills the inherited row labels and
 * title. updateContent adds a relocation-efficiency row, copies the bonus and formats each
 * resource into its own string array before finishLayout builds the layout. fillResourceRow picks
 * the fields to show by the resource's runtime type. Gold fills all twelve slots in label order,
 * wood, iron and stone fill four, and population fills the first four.
 */
package app.throne2;

import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity.Population;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity.Resources.Gold;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity.Resources.Iron;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity.Resources.Stone;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity.Resources.Wood;
import org.pelrirel.android.v6.util.LocaleManager;
import pelvetor.HoldingPagerController;

public class PelveTorEconomyFragment extends EntityFragment<PelveTorEconomyWholeEmpireEntity, HoldingPagerController> {

	@Override
	public final void onViewCreated(View view) {
		super.onViewCreated(view);

		// Only index 1 of titles is replaced here.
		titles[1] = getStringRes(R.string.special_resource);

		// Label index i names slot i of each value array; the gold branch fills every slot in
		// exactly this order.
		labels[0] = getStringRes(R.string.available);
		labels[1] = getStringRes(R.string.depot_station_transport_capacity);
		labels[2] = getStringRes(R.string.special_trade_resource);
		labels[3] = getStringRes(R.string.governor_trade_bonus);
		labels[4] = getStringRes(R.string.taxes_income);
		labels[5] = getStringRes(R.string.trade_income);
		labels[6] = getStringRes(R.string.aliance_tax);
		labels[7] = getStringRes(R.string.loan_payment);
		labels[8] = getStringRes(R.string.emperor_upkeep_bonus);
		labels[9] = getStringRes(R.string.units_upkeep);
		labels[10] = getStringRes(R.string.mission_upkeep);
		labels[11] = getStringRes(R.string.total_income);
	}
	
	@Override
	public final void updateContent() {
		int percent = model.getRelocationEfficiency();
		// The "%%" escape prints a literal percent sign, so 85 becomes "85 %".
		View itemView = createRow(getStringRes(R.string.relocation_efficiency), LocaleManager.formatLocalized("%d %%", percent));
		contentLayout.addView(itemView);
		// The int cast drops any fraction of the bonus percent.
		bonusPercent = (int) model.getBonus().getPercent();
		bonusText = model.getBonus().getText();
		
		PelveTorEconomyWholeEmpireEntity.Resources resources = model.getResources();
		// All five arrays are filled before finishLayout, which is the last step.
		fillResourceRow(resources.getWood(), woodValues);
		fillResourceRow(resources.getIron(), ironValues);
		fillResourceRow(resources.getStone(), stoneValues);
		fillResourceRow(resources.getGold(), goldValues);
		fillResourceRow(model.getPopulation(), populationValues);
		
		finishLayout();
	}

	/**
	 * Takes Serializable so that one method accepts the unrelated entity types; null or any other
	 * type matches no branch and leaves list unchanged.
	 */
	public final void fillResourceRow(Serializable resource, String[] list) {
		if (resource instanceof Wood) {
			Wood w = (Wood) resource;
			list[0] = LocaleManager.formatLocalized("%d", w.getAvailable());
			// Wood, iron and stone skip slots 2 and 5 to 11, so those keep whatever the array held
			// before.
			list[1] = LocaleManager.formatLocalized("%d %%", w.getTransportCapacity());
			list[3] = LocaleManager.formatLocalized("%d %%", w.getGovernorTradeBonus());
			list[4] = LocaleManager.formatLocalized("%d", w.getIncome());
		} else if (resource instanceof Iron) {
			Iron w = (Iron) resource;
			list[0] = LocaleManager.formatLocalized("%d", w.getAvailable());
			list[1] = LocaleManager.formatLocalized("%d %%", w.getTransportCapacity());
			list[3] = LocaleManager.formatLocalized("%d %%", w.getGovernorTradeBonus());
			list[4] = LocaleManager.formatLocalized("%d", w.getIncome());
		} else if (resource instanceof Stone) {
			Stone w = (Stone) resource;
			list[0] = LocaleManager.formatLocalized("%d", w.getAvailable());
			list[1] = LocaleManager.formatLocalized("%d %%", w.getTransportCapacity());
			list[3] = LocaleManager.formatLocalized("%d %%", w.getGovernorTradeBonus());
			list[4] = LocaleManager.formatLocalized("%d", w.getIncome());
		} else if (resource instanceof Gold) {
			Gold g = (Gold) resource;
			// i walks slots 0 to 11, so list must have at least 12 elements or this throws
			// ArrayIndexOutOfBoundsException.
			int i = 0;
			list[i++] = LocaleManager.formatLocalized("%d", g.getAvailable());
			// Unlike the other resources, gold's transport capacity is a plain number without a
			// percent sign.
			list[i++] = LocaleManager.formatLocalized("%d", g.getTransportCapacity());
			list[i++] = LocaleManager.formatLocalized("%d %%", g.getIncomeDetails().getSpecialTradeResource());
			list[i++] = LocaleManager.formatLocalized("%d %%", g.getIncomeDetails().getGovernorTradeBonus());
			list[i++] = LocaleManager.formatLocalized("%d", g.getTaxesIncome());
			list[i++] = LocaleManager.formatLocalized("%d", g.getIncomeDetails().getTradeIncome());
			// Slot 6, the alliance-tax row, is formatted as a percentage.
			list[i++] = LocaleManager.formatLocalized("%d %%", g.getIncomeDetails().getPelnoVia());
			list[i++] = LocaleManager.formatLocalized("%d", g.getIncomeDetails().getLoanPayment());
			list[i++] = LocaleManager.formatLocalized("%d %%", g.getIncomeDetails().getEmperorUpkeepBonus());
			list[i++] = LocaleManager.formatLocalized("%d", g.getIncomeDetails().getUnitsUpkeep());
			list[i++] = LocaleManager.formatLocalized("%d", g.getIncomeDetails().getMissionUpkeep());
			list[i++] = LocaleManager.formatLocalized("%d", g.getTotalIncome());
		} else if (resource instanceof Population) {
			Population p = (Population) resource;
			// Population values are all plain numbers, including the governor trade bonus that
			// other resources show with a percent sign.
			list[0] = LocaleManager.formatLocalized("%d", p.getCount());
			list[1] = LocaleManager.formatLocalized("%d", p.getTransportCapacity());
			list[2] = LocaleManager.formatLocalized("%d", p.getSpecialTradeResource());
			list[3] = LocaleManager.formatLocalized("%d", p.getGovernorTradeBonus());
		}
	}
}
