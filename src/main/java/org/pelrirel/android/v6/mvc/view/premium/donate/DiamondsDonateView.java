/*
 * Builds the screen where the player donates diamonds to a national team, then passes the chosen
 * team id and amount to the controller. onChildLayoutReady binds the widgets and sets the fixed
 * labels, inflateFooter adds a single donate button, and onRefreshUi fills the intro text, team
 * picker and slider from the model. Picker rows are built from model.nationalTeams in the same
 * order, and that array is kept in nationalTeams so a picker index maps straight back to a team on
 * click. The layout must be bound before onRefreshUi runs, because that method writes into the
 * bound widgets.
 */
package org.pelrirel.android.v6.mvc.view.premium.donate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate.DiamondsDonationController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity.NationalTeamsItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * View class for Diamonds Donate screen
 */
public class DiamondsDonateView extends
        AbstractView<DiamondsDonateEntity, DiamondsDonationController>
        implements View.OnClickListener {

    /*
     * UI fields
     */
    private TextView firstPartText;
    private TextView secondPartText;
    protected PickerView teamPicker;
    protected CustomSlider diamondsSlider;
    protected TextView diamondsCountText;
    /**
     * Created in code in inflateFooter rather than found in the layout.
     */
    private Button donateButton;

    /*
     * Data fields
     */
    protected NationalTeamsItem[] nationalTeams;

    @Override
    public String getTitle() {
        return getStringRes(R.string.premium_diamonds_donate_title);
    }

    @Override
    public int getViewId() {
        return R.layout.view_premium_diamonds_donate;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {

        firstPartText = (TextView) view.findViewById(R.id.first_part_txt);
        secondPartText = (TextView) view.findViewById(R.id.second_part_txt);

        // Only the second part is fixed text; the first part carries the available count and is
        // set on each refresh.
        String secondPart = getStringRes(R.string.premium_diamonds_donate_info_second_part);
        secondPartText.setText(secondPart);

        TextView pickerLabel = (TextView) view
                .findViewById(R.id.number_picker_label);
        String pickerLabelText = getStringRes(R.string.premium_diamonds_donate_national_team_lbl);
        pickerLabel.setText(pickerLabelText);
        teamPicker = (PickerView) view.findViewById(R.id.number_picker);

        TextView sliderLabel = (TextView) view.findViewById(R.id.slider_label);
        String sliderLabelText = getStringRes(R.string.premium_diamonds_donate_diamonds_to_donate_lbl);
        sliderLabel.setText(sliderLabelText);

        diamondsSlider = (CustomSlider) view.findViewById(R.id.slider);
        // The count label is looked up inside the slider view, not the root layout, so it must
        // live in the slider's own layout.
        diamondsCountText = (TextView) diamondsSlider
                .findViewById(R.id.diamonds_count);
    }

    @Override
    protected void inflateFooter(LayoutInflater inflater, ViewGroup baseView) {
        super.inflateFooter(inflater, baseView);

        Context context = getActivity();

        donateButton = new IOButton(context);
        // 17 must equal DONATE_BUTTON_ID, which onClick compares against; if the two differ,
        // clicks on this button reach no controller call.
        donateButton.setId(17);
        String donateButtonText = getStringRes(R.string.premium_diamonds_donate_button);
        donateButton.setText(donateButtonText);
        donateButton.setOnClickListener(this);

        // The footer layout takes a list of buttons; here it holds just the donate button.
        List<Button> buttons = new ArrayList<Button>(1);
        buttons.add(donateButton);

        TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(context);
        twoColumnsLayout.setViews(buttons);

        baseViewFooter.addView(twoColumnsLayout);
        baseViewFooter.setVisibility(View.VISIBLE);

        super.inflateFooter(inflater, baseView);
    }

    @Override
    public void onRefreshUi() {
        // Number formatter
        int availableDiamondsCount = model.availableDiamonds;
        // Formatted here for the intro text; the same count is formatted again below for the
        // slider label.
        String availableDiamondsString = NumberFormatter
                .formatObject(availableDiamondsCount);

        // Text
        String firstPart = getStringRes(R.string.premium_diamonds_donate_info_first_part);
        // The formatted count fills the placeholder in the localized first-part string.
        String firstPartFormatted = LanguageUtils.formatText(firstPart,
                new Object[] { availableDiamondsString });
        firstPartText.setText(firstPartFormatted);

        // Picker
        nationalTeams = model.nationalTeams;
        // Picker labels line up index for index with nationalTeams, which is what lets onClick
        // look a team up by the picker's selected index.
        String[] pickerItems = new String[nationalTeams.length];
        for (int index = 0; index < nationalTeams.length; index++) {
            pickerItems[index] = nationalTeams[index].name;
        }
        teamPicker.setItems(pickerItems);

        // Slider
        diamondsSlider.setMaxValue(availableDiamondsCount);
        // Each refresh resets the donation to zero with the maximum at the full balance; with 1500
        // available the slider runs 0 to 1500 and starts at 0, while the label below shows 1500,
        // the available total rather than the chosen amount.
        diamondsSlider.setValue(0);
        String diamondsAvailableFormatted = NumberFormatter
                .formatObject(availableDiamondsCount);
        diamondsCountText.setText(diamondsAvailableFormatted);
    }

    @Override
    public void onClick(View clickedView) {
        playSoundFx();

        // The sound plays for any click, but only the donate button leads to a controller call.
        if (clickedView.getId() == DONATE_BUTTON_ID) {

            // Get national team
            int teamIndex = teamPicker.getSelectedValueIndex();
            // Uses nationalTeams from the last refresh; the index is in range because the picker
            // items were built from this same array.
            NationalTeamsItem selectedTeam = nationalTeams[teamIndex];
            int teamId = selectedTeam.id;
            // Get diamonds amount
            int diamondsAmount = diamondsSlider.getValue();

            // Sends the team id, not the picker index, with the slider's current value, which is 0
            // if the user never moved it.
            controller.donateDiamonds(teamId, diamondsAmount);
        }
    }

    /**
     * Must match the id given to the button in inflateFooter.
     */
    public static final int DONATE_BUTTON_ID = 17;

}
