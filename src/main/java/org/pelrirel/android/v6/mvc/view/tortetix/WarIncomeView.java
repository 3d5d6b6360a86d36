/*
 * Binds one list row per entry of the model's warIncome array, showing the enemy alliance and
 * either a gold amount for the treasury or wood and iron amounts, with resource icons placed on
 * the left for right-to-left languages and on the right otherwise. Each row's receive button sends
 * its war id and an income type to the controller. Tapping a linked alliance name starts the
 * loader and asks the controller to open that alliance. The result arrives through onViewResult,
 * which notifies the tab listener, shows messages and opens an AllianceDialog when the result is a
 * RankingAlliancesDialogEntity.
 */
package org.pelrirel.android.v6.mvc.view.tortetix;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarIncomeController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity.WarIncomeItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class WarIncomeView extends
		TabContentFragment
		implements MessageActionsController.ViewResultListener {

	@Override
	public final void bindItemView(View view, int position, Object item) {
		WarIncomeItem warIncomeItem = (WarIncomeItem) item;
		TextView valueText = (TextView) view.findViewById(R.id.wars_enemy_value);
		valueText.setText(warIncomeItem.enemyAlliance.name);
		final int allianceId = warIncomeItem.enemyAlliance.id;

		// A positive id makes the name an underlined link that opens that alliance through the
		// controller.
		if (allianceId > 0) {
			valueText.setPaintFlags(valueText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			valueText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public final void onClick(View v) {
					WarIncomeView.this.startLoader();
					((AllianceWarIncomeController) controller).openAlliance(allianceId);
				}
			});
		} else {
			// Removing the underline and listener keeps a view bound earlier to a linked alliance
			// from carrying them over to an unlinked one.
			valueText.setPaintFlags(valueText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			valueText.setOnClickListener(null);
		}


		TextView incomeTypeTextView = (TextView) view
				.findViewById(R.id.wars_income_wood_treasury);
		TextView incomeTextView = (TextView) view
				.findViewById(R.id.wars_income_iron_gold);
		int gold = warIncomeItem.income.gold;
		// With gold above 0, the first text shows the treasury label and the second the gold
		// amount; otherwise they show wood and iron, e.g. gold 0, wood 500, iron 300 shows "500"
		// and "300".
		if (gold > 0) {
			incomeTypeTextView.setText(getStringRes(R.string.wars_for_treasury));
			// Clears any wood icon that an earlier binding of this view left on the label.
			incomeTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if (LanguageUtils.rightToLeft) {
				incomeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0,
						0, 0);
			} else {
				incomeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_gold, 0);
			}
			incomeTextView.setText(NumberFormatter.formatObject(gold));
		} else {
			incomeTypeTextView.setText(NumberFormatter.formatObject(warIncomeItem.income.wood));
			incomeTextView.setText(NumberFormatter.formatObject(warIncomeItem.income.iron));

			if (LanguageUtils.rightToLeft) {
				incomeTypeTextView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_wood, 0, 0, 0);
				incomeTextView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_iron, 0, 0, 0);
			} else {
				incomeTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_wood, 0);
				incomeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_iron, 0);
			}
		}

		final int warId = warIncomeItem.warId;
		// 1 receives gold income, 2 receives wood and iron
		final int receiveType = warIncomeItem.income.gold > 0 ? 1 : 2;
		Button receiveButton = (Button) view.findViewById(R.id.wars_income_receive_button);
		receiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				((AllianceWarIncomeController) controller).receiveIncome(warId, receiveType);
			}

		});
	}

	@Override
	public final Object[] loadItems() {
		// Rows come straight from the model's warIncome array, with no copy made.
		return ((TorteTixEntity) model).warIncome;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// The base setup runs before this view registers for controller results.
		super.onChildLayoutReady(view);
		((AllianceWarIncomeController) controller).setUpdateListener(this);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getLayoutResForViewType(int position) {
		return R.layout.list_item_war_income;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle b) {
		// The tab listener and model messages are handled for every result, while only alliance
		// results open the dialog, whose close runs onTabStarted.
		notifyTabListener();
		showModelMessages((BaseEntity) result);
		if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
			WeldaTecController weldaTecController = (WeldaTecController) ControllerFactory
					.createController(AllianceDialog.class);
			weldaTecController.setCallback((Controller.ControllerCallback) getActivity());

			ConfigurableDialog allianceDialog = DialogFactory.createModelControllerDialog(
					AllianceDialog.class, entity, weldaTecController, b, null);
			allianceDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public final void onClose() {
					onTabStarted();
				}
			});
			allianceDialog.show(getFragmentManager(), "playerDialog");
		}

	}
}
