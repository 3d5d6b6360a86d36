/*
 * Lists the settlement's units that can be disbanded and, once one is picked, shows a footer with
 * a slider for how many to disband and the population, wood and iron figures for that count.
 * Selecting a unit sets the slider range and resets the figures. Each slider move recomputes the
 * figures into shared fields. The disband button passes them to a confirmation dialog, whose
 * confirm button calls the controller. onChildLayoutReady must run before onItemSelected or
 * onValueChanged, because it binds the slider and price views they use.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksDisbandController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.view.UnitGridScreen;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class BarracksDisbandView extends UnitGridScreen implements
        CustomSlider.ValueChangedListener {

    /**
     * Read back by the disband button, which parses its shown text as the population figure for
     * the dialog.
     */
    TextView populationText;
    private TextView woodText;
    private TextView ironText;

    CustomSlider slider;

    /**
     * Wood price placement used when the selected unit costs no population; the two sets are built
     * once and swapped in onItemSelected.
     */
    private LayoutParams layoutParamsWithoutPopulation;

    private LayoutParams layoutParamsWithPopulation;

    /**
     * Set by onItemSelected; its name is what the confirmation dialog shows.
     */
    BarracksDisbandEntity.UnitsItem selectedUnit;

    /**
     * This and the two cost fields below are written only by onValueChanged and hold the figures
     * for the last slider value seen.
     */
    int woodCost;

    int ironCost;

    int populationCost;

    public BarracksDisbandView() {
        baseFooterLayout = R.layout.view_barracks_disband_footer;
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.barracks_disband);
    }

    @Override
    public final void fillItemView(View view, int position, Object itemData) {
        // Items come from loadItems, so each one is an entry of the model's units array.
        BarracksDisbandEntity.UnitsItem item = (BarracksDisbandEntity.UnitsItem) itemData;
        super.fillItemView(view, position, item);

        TextView selectedUnitCountText = (TextView) view
                .findViewById(R.id.textViewSelectedCount);
        // Only the owned count is shown in this grid, so the selected-count label stays hidden.
        selectedUnitCountText.setVisibility(View.GONE);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewIcon);
        Bitmap bitmap = ImageUtil.getUnitImg(getActivity(), item.type, false);
        imageView
                .setImageDrawable(new RecycleAwareBitmapDrawable(getResources(),
                        bitmap));

        int count = item.count;
        TextView countTextView = (TextView) view
                .findViewById(R.id.textViewCount);
        countTextView.setText(String.valueOf(count));
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);

        slider = (CustomSlider) layout.findViewById(R.id.disband_slider);
        slider.setOnSliderValueChangedListener(this);

        layoutParamsWithoutPopulation = createPriceLayoutParams(false);
        layoutParamsWithPopulation = createPriceLayoutParams(true);

        populationText = (TextView) layout
                .findViewById(R.id.disband_unit_price_population);
        woodText = (TextView) layout
                .findViewById(R.id.disband_unit_price_wood);
        ironText = (TextView) layout
                .findViewById(R.id.disband_unit_price_iron);

        Button disbandButton = (Button) layout.findViewById(R.id.disband_button);
        disbandButton.setOnClickListener(new ViewClickListener() {
            @Override
            public final void onInnerClick(View view) {
                // Values are captured as finals at click time, so the dialog's confirm callback
                // disbands exactly what was chosen when the button was pressed.
                final int value = slider.getValue();
                final String unitType = ((BarracksDisbandEntity.UnitsItem) selectedItem).type;
                // The barrack type comes from the screen params, or -1 when there are none.
                final int barrackType = params != null ? params.getInt("barrack_type") : -1;
                if (value > 0) {
                    String unitName = selectedUnit.name;
                    // Spaces are removed before parsing, so shown text such as "1 200" parses as
                    // 1200; an empty text falls back to the populationCost field.
                    String populationStr = populationText
                            .getText().toString().replaceAll(" ", "");
                    // This local shadows the field, which is reached through
                    // BarracksDisbandView.this.
                    int populationCost;
                    if (!populationStr.equals("")) {
                        populationCost = Integer.parseInt(populationStr);
                    } else {
                        populationCost = BarracksDisbandView.this.populationCost;
                    }
                    Bundle bundle = DisbandUnitDialog
                            .createArgs(unitName,
                                    value,
                                    populationCost,
                                    woodCost,
                                    ironCost,
                                    ((BarracksDisbandEntity) model).provincePopulation,
                                    unitType);
                    DisbandUnitDialog disbandDialog = DialogFactory
                            .createDialog(DisbandUnitDialog.class,
                                    bundle,
                                    new ConfigurableDialog.ButtonClickListener() {
                                        @Override
                                        public final void onButtonClick(
                                                ConfigurableDialog dialog,
                                                Bundle arguments, int buttonId) {
                                            switch (buttonId) {
                                                // Only button id 111 triggers the disband; any other
                                                // id does nothing here.
                                                case 111: {
                                                    BarracksDisbandController controller = (BarracksDisbandController) BarracksDisbandView.this.controller;
                                                    controller
                                                            .disband(barrackType,
                                                                    unitType,
                                                                    value,
                                                                    params);
                                                    break;
                                                }
                                            }
                                        }
                                    });

                    disbandDialog
                            .addCloseListener(new ConfigurableDialog.CloseListener() {
                                @Override
                                public final void onClose() {
                                    // Restarts the tab whenever the dialog closes, whichever
                                    // button closed it.
                                    onTabStarted();
                                }
                            });
                    FragmentManager fragmentManager = getFragmentManager();
                    disbandDialog
                            .show(fragmentManager, "DISBAND");
                } else {
                    // A slider value of 0 shows an error instead of opening the dialog.
                    showErrorResDialog(R.string.disband_zero_units_error_msg);
                }
            }
        });
        Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public final void onInnerClick(View v) {
                // Cancel restarts the tab, refreshes the settlement info and hides the footer.
                onTabStarted();
                refreshSettlementInfo();
                hideFooter();
            }
        });
        // The footer stays hidden until a unit is selected.
        hideFooter();

    }

    /**
     * Aligns the wood price on the iron price's baseline. With a population price it is centred.
     * Without one it sits at the parent's left edge, or the right edge when
     * LanguageUtils.rightToLeft is set.
     */
    private static LayoutParams createPriceLayoutParams(boolean isPopulationViewIncluded) {
        LayoutParams priceParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        priceParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.disband_unit_price_iron);
        if (isPopulationViewIncluded) {
            priceParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            if (LanguageUtils.rightToLeft) {
                priceParams
                        .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                priceParams
                        .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        return priceParams;
    }

    @Override
    public final String getEmptyText() {
        return getStringRes(R.string.barracks_disband_empty_view);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
                                        int position, long id, Object itemData) {
        BarracksDisbandEntity.UnitsItem item = (BarracksDisbandEntity.UnitsItem) itemData;
        selectedUnit = item;
        int count = item.count;
        // The slider spans 0 to the owned count; for a count of 12 it runs 0–12 and starts at 0.
        slider.setMaxValue(count);
        slider.setValue(0);

        // The population price is shown only for units that cost population, and the wood price
        // moves to match.
        if (item.population > 0) {
            populationText.setVisibility(View.VISIBLE);
            woodText.setLayoutParams(layoutParamsWithPopulation);
        } else {
            populationText.setVisibility(View.GONE);
            woodText.setLayoutParams(layoutParamsWithoutPopulation);
        }
        // The shown figures reset to "0" to match the slider's new value of 0.
        populationText.setText("0");
        woodText.setText("0");
        ironText.setText("0");

        showFooter();
    }

    @Override
    public final void onItemDeselected(AdapterView parent, View view,
                                          int position, long id, Object item) {
        hideFooter();
        hideKeyboard(view);
    }

    @Override
    public final void onValueChanged(int newValue) {
        // Slider changes before any unit is selected are ignored.
        if (selectedItem != null) {
            int population = ((BarracksDisbandEntity.UnitsItem) selectedItem).population;
            // populationCost is updated only for units with a population cost; otherwise it keeps
            // its last value.
            if (population > 0) {
                populationCost = ((BarracksDisbandEntity.UnitsItem) selectedItem).population * newValue;
                populationText.setText(NumberFormatter
                        .formatObject(Integer.valueOf(populationCost)));
            }

            // Each cost is the per-unit rate times the slider value, cast to int. For example, a
            // wood rate of 30 and a value of 4 gives 120.
            woodCost = (int) (((BarracksDisbandEntity.UnitsItem) selectedItem).wood * newValue);
            woodText.setText(NumberFormatter
                    .formatObject(Integer.valueOf(woodCost)));

            ironCost = (int) (((BarracksDisbandEntity.UnitsItem) selectedItem).iron * newValue);
            ironText.setText(NumberFormatter
                    .formatObject(Integer.valueOf(ironCost)));
        }
    }

    @Override
    public final Object[] loadItems() {
        return ((BarracksDisbandEntity) model).units;
    }
}
