/*
 * Final step of annexing a province: it shows the player's free population, limits what can be
 * typed into the population field and sends the annex request with the amount entered. Province
 * details such as resources, terrain and info text come from the model through the getters that
 * ProvinceBaseView calls. initViews builds the footer with the annex button. refreshViewContent
 * fills in the population values and reinstalls the input watcher. onClick checks the entered
 * amount against the model before it starts the async request, using coordinates taken from
 * params.
 */
package annex;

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
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import annex.base.ProvinceBaseView;
import annex.controller.AnnexController;
import annex.controller.AnnexProvinceRequest;
import annex.info.ProvinceInfo;
import annex.util.PopulationTextWatcher;
import app.dialog.DialogHandler;
import app.ui.ResourceItem;

public class AnnexProvinceView extends ProvinceBaseView<AnnexProvinceEntity, AnnexController> implements View.OnClickListener {

    public TextView freePopulationValue;
    public EditText populationInput;
    public TextView populationInfo;
    /**
     * Kept so the watcher from the previous refresh can be removed before a new one is added.
     */
    private PopulationTextWatcher populationTextWatcher;

    DialogHandler getDialogHandler() {
        return androidBug5497Workaround;
    }

    @Override
    public void onClick(View v) {
        playClickSound();
        switch (v.getId()) {
            case R.id.annex:
                // Location data is read from params at click time, while the amount comes from the
                // input field.
                Bundle params = this.params;
                int coordinateX = params.getInt("x");
                int coordinateY = params.getInt("y");
                int terrainId = params.getInt("terrainId");
                int modifierId = params.getInt("modifierId");
                int specialResourceId = params.getInt("specialResourceId");
                String populationToSendInfo = getString(R.string.annex_population_to_send_info);
                // The model's required population is the lower bound checked below; its max
                // population appears only in the message text.
                int failedRequiredPopulation = model.getRequiredPopulation();
                int requiredPopulationToClaim = model.getMaxPopulation();
                int freePopulation = model.getFreePopulation();
                // An empty field counts as 0, which fails the minimum check below unless the
                // required population is 0 or less.
                int populationToSend = Integer.parseInt(populationInput.getText().toString().equals("") ? "0" : populationInput.getText().toString());
                // Free population is checked first, so a player below the minimum gets the
                // not-enough error with a cancel callback whatever was typed. For example, with
                // 100 required and 80 free that error shows; with 200 free and 50 typed, the
                // second branch shows the range message instead.
                if (freePopulation < failedRequiredPopulation) {
                    showErrorDialogWithCallback(getStringRes(R.string.annex_not_enough_population), new AnnexProvinceCancelListener(this));
                } else if (populationToSend < failedRequiredPopulation) {
                    showErrorDialogWithCallback(StringFormatter.format(populationToSendInfo,
                            NumberUtils.wholeFormat.format(failedRequiredPopulation),
                            NumberUtils.wholeFormat.format(requiredPopulationToClaim)), null);
                } else {
                    // Only an amount that passes both checks hides the keyboard and sends the
                    // request, and the request object receives the controller and coordinates to
                    // handle the reply.
                    hideKeyboardFor(populationInput);
                    AnnexController controller = this.controller;
                    AsyncServiceFactory.getAnnexLoadService(new AnnexProvinceRequest(controller, controller.navigationListener, coordinateX, coordinateY))
                            .annex(coordinateX,
                                    coordinateY,
                                    modifierId,
                                    terrainId,
                                    specialResourceId,
                                    populationToSend);
                }
                break;
            case R.id.close:
                // Closing switches to the empty view without sending anything.
                showEmpty();
                break;
        }
    }

    @Override
    public Bundle getParamsOrEmpty() {
        // Returns params as they are, with no empty bundle put in their place.
        return this.params;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.map_annex_province_title);
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        freePopulationValue = v.findViewById(R.id.free_population_value);
        populationInput = v.findViewById(R.id.population_to_send_input);
        populationInfo = v.findViewById(R.id.population_to_send_info);

        // The footer holds a single button, the annex button, whose id sends its clicks to the
        // annex case in onClick.
        TwoColumnsLayout footerLayout = new TwoColumnsLayout(this.getActivity(), null);
        this.showFooter();
        this.setFooterView(footerLayout);
        ArrayList footerButtons = new ArrayList<>(2);
        annexButton = new IOButton(getActivity());
        annexButton.setId(R.id.annex);
        annexButton.setText(this.getStringRes(R.string.map_annex));
        annexButton.setOnClickListener(this);
        footerButtons.add(annexButton);
        footerLayout.setViews(footerButtons);

    }

    @Override
    public void refreshViewContent() {
        super.refreshViewContent();
        // An optional title in params replaces the default one from getTitle.
        String title = params.getString("title");
        if (title != null) {
            setTitle(title);
        }
        int freePopulation = model.getFreePopulation();
        freePopulationValue.setText(NumberUtils.wholeFormat.format(freePopulation));
        // Free population turns red when it is below the required minimum, the same condition as
        // the first check in onClick.
        if (model.getFreePopulation() >= model.getRequiredPopulation()) {
            freePopulationValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorInDefaultBackground));
        } else {
            freePopulationValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorRed));
        }
        String populationToSendInfo = getString(R.string.annex_population_to_send_info);
        int requiredPopulation = model.getRequiredPopulation();
        int requiredPopulationToClaim = model.getMaxPopulation();

        // Unlike onClick, this passes the numbers to the message unformatted.
        populationInfo.setText(StringFormatter.format(populationToSendInfo, requiredPopulation, requiredPopulationToClaim));

        // The input cap is the smaller of free population and max population: 500 free with a max
        // of 300 caps the input at 300, while 200 free caps it at 200.
        freePopulation = freePopulation >= requiredPopulationToClaim ? requiredPopulationToClaim : freePopulation;
        // Removing the old watcher first keeps repeated refreshes from stacking up watchers with
        // outdated caps.
        if (populationTextWatcher != null) {
            populationInput.removeTextChangedListener(populationTextWatcher);
        }
        populationTextWatcher = new PopulationTextWatcher(freePopulation);
        populationInput.addTextChangedListener(populationTextWatcher);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_map_annex_province_final_step;
    }

    @Override
    public AnnexProvinceEntity.Resources getProvinceResources() {
        return model.getResources();
    }

    @Override
    public boolean isProvinceAvailable() {
        return model.isAvailable();
    }

    @Override
    public ProvinceInfo getProvinceInfo() {
        return model.getProvinceInfo();
    }

    @Override
    public String getTerrainDescription() {
        return model.getTerrain().getDescription();
    }

    @Override
    public String getTerrainName() {
        return model.getTerrain().getName();
    }

    @Override
    public int getTerrainValue() {
        return model.getTerrain().getValue();
    }

    @Override
    public ResourceItem[] getResourceItems() {
        return model.getResourceItems();
    }

    @Override
    public String getInfoText() {
        return model.getInfoText();
    }

}
