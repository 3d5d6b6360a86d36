/*
 * Drives the tab where a member draws diamonds from the alliance treasury or donates to it, and
 * also opens the totals and the diamond log. onChildLayoutReady binds the views once. onRefreshUi
 * then copies the model's treasury amount, the quota and the two limits into labels and slider
 * maxima. A single click listener routes both action buttons and both footer buttons to the
 * controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceDiamondsTreasuryActionsTabView
        extends TabView<AllianceDiamondTreasuryActionsTabEntity, AllianceDiamondsTreasuryActionsTabController> {
    private static final int LAYOUT_R_ID = R.layout.view_alliance_diamonds_treasury_actions_tab;
    private static final int FOOTER_LAYOUT_R_ID = R.layout.footer_two_columns;
    /**
     * Ids set at runtime on the footer buttons, which have no layout resource; the click listener
     * tells them apart from the layout buttons by these values.
     */
    private static final int TOTAL_BTN_ID = 1;
    private static final int DIAMOND_LOG_BTN_ID = 2;

    private TextView availableDiamondsTxtV;
    private TextView quotaTxtV;
    private CustomSlider drawSlider;
    private TextView drawSliderTxtV;
    private Button drawButton;
    private CustomSlider donateSlider;
    private TextView donateSliderTxtV;
    private CheckBox isAnonymousCheckBox;
    private Button donateButton;

    public AllianceDiamondsTreasuryActionsTabView() {
        // Chooses the two-column footer layout whose footer_views container inflateFooter fills
        // with buttons.
        baseFooterLayout = FOOTER_LAYOUT_R_ID;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewId() {
        return LAYOUT_R_ID;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        availableDiamondsTxtV = (TextView) view.findViewById(R.id.treasury_available_diamonds);
        quotaTxtV = (TextView) view.findViewById(R.id.treasury_quota_diamonds);

        drawSlider = (CustomSlider) view.findViewById(R.id.treasury_draw_diamonds_slider);
        // Looked up inside the slider rather than the root view, because both sliders hold a label
        // with the same diamonds_count id and a root lookup would return only the first.
        drawSliderTxtV = (TextView) drawSlider.findViewById(R.id.diamonds_count);
        drawButton = (Button) view.findViewById(R.id.treasury_draw_diamonds_btn);
        drawButton.setOnClickListener(listener);

        donateSlider = (CustomSlider) view.findViewById(R.id.treasury_donate_diamonds_slider);
        donateSliderTxtV = (TextView) donateSlider.findViewById(R.id.diamonds_count);
        isAnonymousCheckBox = (CheckBox) view.findViewById(R.id.treasury_anonymois_checkbox);
        donateButton = (Button) view.findViewById(R.id.treasury_donate_diamonds_btn);
        donateButton.setOnClickListener(listener);
    }

    @Override
    public void onRefreshUi() {
        int allianceDiamonds = model.allianceDiamonds;
        setValue(allianceDiamonds, availableDiamondsTxtV);

        int quota = model.getDiamondsQuota();
        setValue(quota, quotaTxtV);

        int remainingDiamonds = model.getDiamondsLeftToDraw();
        // The draw slider is capped at what the member may still draw, and its label starts at
        // that cap; for example, 300 remaining gives a slider maximum of 300 and a label reading
        // 300.
        drawSlider.setMaxValue(remainingDiamonds);
        setValue(remainingDiamonds, drawSliderTxtV);

        int availableDiamonds = model.getAvailableDiamonds();
        // Donations are capped by getAvailableDiamonds, a separate value from the treasury amount
        // shown at the top.
        donateSlider.setMaxValue(availableDiamonds);
        setValue(availableDiamonds, donateSliderTxtV);
    }

    /**
     * Takes a long so the int amounts above widen without a cast; the number formatting itself is
     * left to NumberFormatter.
     */
    private void setValue(long amount, TextView field) {
        String text = NumberFormatter.formatObject(amount);
        field.setText(text);
    }

    @Override
    protected void inflateFooter(LayoutInflater inflater, ViewGroup view) {
        super.inflateFooter(inflater, view);
        List<Button> buttonsList = new LinkedList<>();

        // Buttons built in code have no id of their own, so each gets an explicit one for the
        // shared listener to route on.
        Button totalBtn = new Button(getActivity());
        String text = getString(R.string.alliance_dimonds_treasury_actions_total_btn);
        totalBtn.setText(text);
        totalBtn.setId(TOTAL_BTN_ID);
        totalBtn.setOnClickListener(listener);
        buttonsList.add(totalBtn);

        Button logBtn = new Button(getActivity());
        String logBtnText = getString(R.string.alliance_dimonds_treasury_actions_diamond_log_btn);
        logBtn.setText(logBtnText);
        logBtn.setId(DIAMOND_LOG_BTN_ID);
        logBtn.setOnClickListener(listener);
        buttonsList.add(logBtn);

        // The buttons are handed to the TwoColumnsLayout in the order they were added: totals
        // first, then the log.
        TwoColumnsLayout layout = (TwoColumnsLayout) view.findViewById(R.id.footer_views);
        layout.setViews(buttonsList);
    }

    /**
     * One listener serves all four buttons, and the clicked view's id picks the action.
     */
    private AbstractOnClickListener listener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
            switch (v.getId()) {
                case R.id.treasury_draw_diamonds_btn:
                    int amount = drawSlider.getValue();
                    // A zero selection gets an error dialog, and nothing is sent to the
                    // controller.
                    if (amount == 0) {
                        showErrorDialog(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
                    } else {
                        // The slider goes back to 0 before the request, so a second click without
                        // moving it hits the zero check above instead of repeating the draw.
                        drawSlider.setValue(0);
                        controller.draw(amount);
                    }
                    break;
                case R.id.treasury_donate_diamonds_btn:
                    amount = donateSlider.getValue();
                    if (amount == 0) {
                        showErrorDialog(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
                    } else {
                        // The anonymous flag is read at click time together with the amount and is
                        // passed along with it.
                        boolean isAnonymous = isAnonymousCheckBox.isChecked();
                        donateSlider.setValue(0);
                        controller.donate(amount, isAnonymous);
                    }
                    break;
                case TOTAL_BTN_ID:
                    controller.loadDiamondTotal();
                    break;
                case DIAMOND_LOG_BTN_ID:
                    // The log always opens at its first page; the log view itself requests any
                    // later pages.
                    controller.loadDiamondLog(AllianceDiamondsTreasuryDiamondLogView.FIRST_PAGE);
                    break;
            }
        }
    };
}
