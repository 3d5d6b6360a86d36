/*
 * Drives the last step of annexing a province. Costs, current resources, terrain and special
 * resource reach the AnnexResourcesView base through the getters at the end, which read them from
 * the model. The view adds a free-population display, an input for the population to send and a
 * footer with an annex button. Each refresh re-enables that button, colours free population by
 * whether it meets the requirement and limits the input with a range watcher. A click on the
 * button checks free population, then the entered amount, and only then calls controller.annex.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.custom.d.TextRangeWatcher;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexResourcesView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AnnexProvinceView extends AnnexResourcesView<AnnexProvinceEntity, AnnexController> implements View.OnClickListener {

    private TextView freePopulationView;
    private EditText populationInput;
    private TextView populationInfoView;
    /**
     * The watcher is kept so the next refresh can remove it; otherwise watchers with old upper
     * limits would pile up on the same input.
     */
    private TextRangeWatcher populationWatcher;

    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_annex_province_title);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_annex_province_final_step;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The base class sets up its resource and terrain views before this view binds its own.
        super.onChildLayoutReady(view);
        ((TextView) view.findViewById(R.id.free_population_label)).setText(getStringRes(R.string.map_annex_free_population));
        freePopulationView = (TextView) view.findViewById(R.id.free_population_value);
        populationInput = (EditText) view.findViewById(R.id.population_to_send_input);
        populationInfoView = (TextView) view.findViewById(R.id.population_to_send_info);

        TwoColumnsLayout footerLayout = new TwoColumnsLayout(getActivity());
        // The footer is built here, and hasDefaultFooter returns false.
        showFooter();
        addFooterView(footerLayout);

        List views = new ArrayList<>(2);
        // actionButton is inherited; onRefreshUi enables it on each refresh.
        actionButton = new IOButton(getActivity());
        // 11: annex button id, handled in onClick
        actionButton.setId(11);
        actionButton.setText(getStringRes(R.string.map_annex));
        actionButton.setOnClickListener(this);
        views.add(actionButton);
        footerLayout.setViews(views);
    }

    @Override
    public final void onRefreshUi() {
        actionButton.setEnabled(true);
        super.onRefreshUi();

        // An optional "title" in params overrides the text from getTitle.
        String title = params.getString("title");
        if (title != null) {
            setTitle(title);
        }

        int freePopulation = model.freePopulation;
        freePopulationView.setText(NumberFormatter.formatObject(freePopulation));
        // For example, free 300 against required 500 shows the count in red; free 500 or more uses
        // the default text colour.
        if (model.freePopulation >= model.requiredFreePopulation) {
            freePopulationView.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorInDefaultBackground));
        } else {
            freePopulationView.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorRed));
        }

        String populationInfo = getString(R.string.annex_population_to_send_info);
        int requiredFreePopulation = model.requiredFreePopulation;
        int maxPopulationToSend = model.maxPopulationToSend;
        // Raw ints fill the text here, while the error text in annex uses
        // NumberFormatter-formatted numbers.
        populationInfoView.setText(LanguageUtils.formatText(populationInfo, requiredFreePopulation, maxPopulationToSend));

        // The input's upper limit is the smaller of the two values: free 800 with max 500 allows 0
        // to 500, and free 200 with max 500 allows 0 to 200.
        int maxRangeValue = freePopulation < maxPopulationToSend ? freePopulation : maxPopulationToSend;
        // The previous watcher is replaced on every refresh.
        if (populationWatcher != null) {
            populationInput.removeTextChangedListener(populationWatcher);
        }
        TextRangeWatcher watcher = new TextRangeWatcher(0, maxRangeValue);
        populationInput.addTextChangedListener(watcher);
        populationWatcher = watcher;
    }

    @Override
    protected final Bundle getViewParams() {
        return params;
    }

    protected final boolean hasDefaultFooter() {
        return false;
    }

    @Override
    public void onClick(View v) {
        playSoundFx();
        switch (v.getId()) {
            case 11:
                annex();
                break;
            // Id 13 closes the view without annexing.
            case 13:
                notifyViewClosed();
                break;
        }
    }

    private void annex() {
        Bundle bundle = this.params;
        int posX = bundle.getInt("x");
        int posY = bundle.getInt("y");
        int terrainId = bundle.getInt("terrainId");
        int modifierId = bundle.getInt("modifierId");
        int specialResourceId = bundle.getInt("specialResourceId");
        String populationInfo = getString(R.string.annex_population_to_send_info);
        int requiredFreePopulation = model.requiredFreePopulation;
        int maxPopulationToSend = model.maxPopulationToSend;
        int freePopulation = model.freePopulation;
        String inputValue = populationInput.getText().toString();
        // An empty field counts as 0, so with any positive requirement it leads to the error
        // dialog below.
        int selectedPopulation = Integer.parseInt(inputValue.equals("") ? "0" : inputValue);
        // Free population is checked first. With free 400 and required 500, the retry error shows
        // whatever was typed; with free 900, required 500 and 300 typed, the info dialog shows
        // instead.
        if (freePopulation < requiredFreePopulation) {
            showErrorRetry(getStringRes(R.string.annex_not_enough_population), new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    // Once the dialog closes, androidBug5497Workaround resets this view's padding,
                    // if it is set.
                    if (androidBug5497Workaround != null) {
                        androidBug5497Workaround.resetPadding(AnnexProvinceView.this);
                    }
                }
            });
        } else if (selectedPopulation < requiredFreePopulation) {
            // Both numbers are formatted with NumberFormatter before being put into the message.
            populationInfo = LanguageUtils.formatText(populationInfo,
                    NumberFormatter.formatObject(requiredFreePopulation), NumberFormatter.formatObject(maxPopulationToSend));
            showErrorMessageDialog(populationInfo);
        } else {
            // The typed amount is sent as entered once it meets the required minimum.
            controller.annex(posX, posY, modifierId, terrainId, specialResourceId, selectedPopulation);
        }
    }

    @Override
    public final boolean isSpecialResourceAvailable() {
        // Reports whether the model has a special resource bonus; the next three getters read
        // name, description and nameId from model.specialResource.
        return model.hasSpecialResourceBonus;
    }

    @Override
    public final String getSpecialResourceName() {
        return model.specialResource.name;
    }

    @Override
    public final String updateSettlementInfo() {
        // Returns the special resource's description text from the model.
        return model.specialResource.description;
    }

    @Override
    public final int getSpecialResourceImageType() {
        return model.specialResource.nameId;
    }

    @Override
    public final String getTerrainDescription() {
        // The terrain, bonus, cost and resource getters pass model fields to the base view
        // unchanged.
        return model.terrainType;
    }

    @Override
    public final Labeled[] getTerrainBonuses() {
        return model.terrainBonuses;
    }

    @Override
    public final ResourceAmounts getAnnexCosts() {
        return model.requiredResources;
    }

    @Override
    public final AnnexProvinceEntity.Resources getCurrentResources() {
        return model.resources;
    }
}
