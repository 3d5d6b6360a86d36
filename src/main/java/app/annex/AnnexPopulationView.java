/*
 * Final annex step screen: it shows the player's free population against the required amount and
 * starts an annex request for the number of people entered. onChildLayoutReady must run first,
 * because it binds the views and creates the annex button that onRefreshUi and onClick depend on.
 * The counts come from model, while the tile position and the terrain, modifier and special
 * resource ids come from the params bundle. The overridden getters pass model data through to the
 * base province view.
 */
package app.annex;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.text.RangeTextWatcher;
import app.map.annex.AnnexController;
import app.map.annex.MissionMessageCallback;
import app.province.ProvinceStats;
import app.ui.adapter.Selectable;
import map.annex.AnnexProvinceView;

public class AnnexPopulationView extends AnnexProvinceView<AnnexProvinceEntity, AnnexController> implements View.OnClickListener {

	public TextView populationInfo;
	public EditText populationInput;
	public TextView freePopulationValue;
	private RangeTextWatcher textWatcher;

	@Override
	public final int getViewId() {
		return R.layout.view_map_annex_province_final_step;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		freePopulationValue = (TextView) view.findViewById(R.id.free_population_value);
		populationInput = (EditText) view.findViewById(R.id.population_to_send_input);
		populationInfo = (TextView) view.findViewById(R.id.population_to_send_info);

		final TwoColumnsLayout footer = new TwoColumnsLayout(getActivity(), null);
		showFooter();
		addFooterView(footer);

		ArrayList<View> actions = new ArrayList<View>(2);
		annexButton = new IOButton(getActivity());
		// The id 11 is the value onClick's switch matches to validate the input and send the annex
		// request.
		annexButton.setId(11);
		annexButton.setText(getStringRes(R.string.map_annex));
		annexButton.setOnClickListener(this);
		actions.add(annexButton);

		footer.setViews(actions);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		String title = params.getString("title");
		if (title != null) {
			setTitle(title);
		}

		int population = model.getFreePopulation();
		freePopulationValue.setText(NumberUtils.wholeFormat.format(population));
		int minPopulation = model.getRequiredFreePopulation();
		// Equality counts as enough, so the value stays in the default colour when free population
		// exactly equals the requirement and turns red only below it.
		if (model.getFreePopulation() >= model.getRequiredFreePopulation()) {
			freePopulationValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorInDefaultBackground));
		} else {
			freePopulationValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorRed));
		}
		int maxPopulation = model.getMaxPopulationToSend();
		String infoMsg = getString(R.string.annex_population_to_send_info);
		// The hint shows the model's maximum before it is clamped. With 500 free and a maximum of
		// 800, the hint says 800 but the watcher below is built with 500.
		populationInfo.setText(LocaleManager.formatLocalized(infoMsg, minPopulation, maxPopulation));
		maxPopulation = population >= maxPopulation ? maxPopulation : population;
		// The previous watcher is removed before the new one is added, so repeated refreshes do
		// not leave several watchers with old limits on the field.
		if (textWatcher != null) {
			populationInput.removeTextChangedListener(textWatcher);
		}
		textWatcher = new RangeTextWatcher(maxPopulation);
		populationInput.addTextChangedListener(textWatcher);
	}

	@Override
	public final AnnexProvinceEntity.Resources getPlayerResources() {
		return model.getResources();
	}

	@Override
	public final boolean hasSpecialResource() {
		return model.getHasSpecialResourceBonus();
	}

	@Override
	public final ProvinceStats getProvinceStats() {
		return model.getProvinceStats();
	}

	@Override
	public final String getSpecialResourceName() {
		return model.getSpecialResource().getName();
	}

	@Override
	public final String getSpecialResourceDescription() {
		return model.getSpecialResource().getDescription();
	}

	@Override
	public final int getSpecialResourceIconId() {
		return model.getSpecialResource().getIconId();
	}

	@Override
	public final Selectable[] getBonuses() {
		return model.getBonuses();
	}

	@Override
	public final String getTerrainDescription() {
		return model.getTerrainDescription();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_annex_province_title);
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		switch (v.getId()) {
			case 11:
				Bundle params = this.params;
				final int posX = params.getInt("x");
				final int posY = params.getInt("y");
				int terrainId = params.getInt("terrainId");
				int modifierId = params.getInt("modifierId");
				int specialResourceId = params.getInt("specialResourceId");
				String infoMsg = getString(R.string.annex_population_to_send_info);
				int minPopulation = model.getRequiredFreePopulation();
				int maxPopulation = model.getMaxPopulationToSend();
				int playerPopulation = model.getFreePopulation();
				String populationString = populationInput.getText().toString();
				// An empty field counts as 0, which then fails the minimum check whenever the
				// requirement is above zero. Integer.parseInt still throws NumberFormatException
				// for text that is not a whole number or does not fit in an int.
				if (populationString.equals("")) {
					populationString = "0";
				}
				int population = Integer.parseInt(populationString);
				// The player's own free population is checked first; only when it meets the
				// requirement is the entered amount compared against the minimum. The entered
				// amount is not checked against the maximum here.
				if (playerPopulation < minPopulation) {
					showErrorWithListener(getStringRes(R.string.annex_not_enough_population),
							new AnnexDialogDismissListener(this));
				} else {
					if (population < minPopulation) {
						// Unlike the hint set in onRefreshUi, both numbers are formatted with
						// wholeFormat before insertion, and no dismiss listener is attached, so
						// the user stays on this step.
						showErrorWithListener(LocaleManager.formatLocalized(infoMsg,
										NumberUtils.wholeFormat.format(minPopulation),
										NumberUtils.wholeFormat.format(maxPopulation)),
								null);
					} else {
						hideKeyboardFor(populationInput);
						// The callback gets the controller, its callback and the tile coordinates,
						// which lets the response be tied back to the annexed position.
						MissionMessageCallback callback = new MissionMessageCallback(
								controller, controller.callback, posX, posY);
						AsyncServiceFactory.getAnnexLoadService(callback)
								.annex(posX, posY, modifierId, terrainId, specialResourceId, population);
					}
				}
				break;
			case 13:
				returnToDispatcher();
				break;
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final Bundle getParams() {
		return params;
	}
}
