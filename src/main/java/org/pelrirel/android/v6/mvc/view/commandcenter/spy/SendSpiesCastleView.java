/*
 * Lets the player choose how many spies to send to the castle of one alliance holding, and sends
 * them. onChildLayoutReady binds the views and adds a footer with two panels: a slider with Select
 * and Cancel, and Reset and Send. onRefreshUi fills in the model's counts and marks the castle
 * cell for the holding's position. onClick moves between the panels and sends through the
 * controller, whose answer comes back to onViewResult. The handlers share selectedCastle,
 * selectedSpies and selectedCastleText, so onRefreshUi must have found a castle cell before its
 * footer buttons or cell can be clicked.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SendSpiesController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Listens to its own buttons and castle cell, to slider changes and to results delivered through
 * MapController.
 */
public class SendSpiesCastleView extends
        AbstractView<EspionageCastleEntity, SendSpiesController> implements
        View.OnClickListener, CustomSlider.ValueChangedListener,
        MapController.ViewResultListener {

    private View rootView;
    private TextView emptyView;
    private ViewGroup container;
    private TextView allianceNameText;
    private TextView spiesCountText;
    private TextView spiesLevelText;
    private RelativeLayout firstFooter;
    private TextView castleNameText;
    private TextView distanceText;
    private CustomSlider slider;
    private EditText numberInput;
    /**
     * Grid cell for the holding's castle, found in onRefreshUi; every click branch except Send
     * reads or changes it.
     */
    private TextView selectedCastleText;
    private TwoColumnsLayout secondFooter;
    /**
     * Castle position from 1 to 9, taken from the holding's number; it changes only when the model
     * has a holding, and 0 means no cell is marked.
     */
    private int selectedCastle;
    /**
     * Spy count confirmed with Select; the slider value counts only once Select copies it here,
     * and 0 means nothing is confirmed.
     */
    private int selectedSpies;

    @Override
    public final void onChildLayoutReady(View layout) {
        // Keeps the soft keyboard hidden when the screen opens, even though the slider holds a
        // number input.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registers this view for the controller's updates.
        controller.setUpdateListener(this);
        rootView = layout;
        emptyView = (TextView) rootView.findViewById(R.id.spy_castle_empty_view);
        container = (ViewGroup) rootView
                .findViewById(R.id.spy_castle_container_layout);

        allianceNameText = (TextView) rootView.findViewById(R.id.alliance_name);
        spiesCountText = (TextView) rootView.findViewById(R.id.spies_count);
        spiesLevelText = (TextView) rootView.findViewById(R.id.spies_level);

        // The footer is inflated without a parent and only joins the screen through
        // baseViewFooter.addView at the end.
        View footer = LayoutInflater.from(getActivity()).inflate(
                R.layout.spy_castle_footer, null);

        firstFooter = (RelativeLayout) footer.findViewById(R.id.first_footer);
        castleNameText = (TextView) footer.findViewById(R.id.castle_name);
        distanceText = (TextView) footer.findViewById(R.id.distance);
        slider = (CustomSlider) footer.findViewById(R.id.slider);
        slider.setOnSliderValueChangedListener(this);

        String inputInfo = getStringRes(R.string.command_center_send_spies_footer_spies_lbl);
        slider.setInputInfoText(inputInfo);

        // Kept so Select and Cancel can hide the keyboard opened by typing into the slider.
        numberInput = (EditText) slider.findViewById(R.id.numberInput);

        Button selectCastle = (Button) footer.findViewById(R.id.select);
        selectCastle.setOnClickListener(this);

        Button cancel = (Button) footer.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        secondFooter = (TwoColumnsLayout) footer
                .findViewById(R.id.second_footer);
        // Only the slider panel starts visible; the Reset and Send panel appears after a count is
        // confirmed.
        secondFooter.setVisibility(View.GONE);

        Button reset = (Button) footer.findViewById(R.id.reset);
        reset.setOnClickListener(this);

        Button send = (Button) footer.findViewById(R.id.send);
        send.setOnClickListener(this);

        baseViewFooter.addView(footer);
        showFooter();
    }

    @Override
    public final void onRefreshUi() {
        // An error hides both the content and the empty-state text, while a spy count of zero
        // shows that text.
        if (hasErrorMessage(model)) {
        	emptyView.setVisibility(View.GONE);
            showEmptyState();
        } else if (model.getSpyCount() == 0) {
        	emptyView.setVisibility(View.VISIBLE);
            showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            if (model.getSpyCount() == 0) {
            	emptyView.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                hideFooter();
            } else {
            	emptyView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                // Fresh data drops any confirmed count, so the free count shown equals the model's
                // full total.
                selectedSpies = 0;

                String allianceName = model.getAllianceName();
                allianceNameText.setText(allianceName);

                int spyCount = model.getSpyCount();
                spiesCountText.setText(NumberFormatter
                        .formatObject(spyCount));

                int spyLevel = model.espionageLevel;
                spiesLevelText.setText(String.valueOf(spyLevel));

                // onValueChanged takes the free count as this maximum minus the slider value.
                slider.setMaxValue(spyCount);

                HoldingItem holding = model.getHolding();
                if (holding != null) {
                    selectedCastle = holding.number;
                    castleNameText.setText(holding.name);
                    distanceText.setText(String.valueOf(holding.distance));
                }

                // Maps the position to its grid cell: holding number 6 gives se_castle, labelled
                // with getCastleName(6); a value outside 1 to 9 leaves the id at 0.
                if (selectedCastle != 0) {
                    int selectedBtnId = 0;
                    switch (selectedCastle) {
                        case 1:
                            selectedBtnId = R.id.n_castle;
                            break;
                        case 2:
                            selectedBtnId = R.id.ne_castle;
                            break;
                        case 3:
                            selectedBtnId = R.id.e_castle;
                            break;
                        case 4:
                            selectedBtnId = R.id.nw_castle;
                            break;
                        case 5:
                            selectedBtnId = R.id.c_castle;
                            break;
                        case 6:
                            selectedBtnId = R.id.se_castle;
                            break;
                        case 7:
                            selectedBtnId = R.id.w_castle;
                            break;
                        case 8:
                            selectedBtnId = R.id.sw_castle;
                            break;
                        case 9:
                            selectedBtnId = R.id.s_castle;
                            break;
                    }

                    selectedCastleText = (TextView) rootView
                            .findViewById(selectedBtnId);
                    selectedCastleText.setSelected(true);
                    selectedCastleText.setEnabled(true);
                    // Clicks on the cell fall through to the default branch of onClick.
                    selectedCastleText.setOnClickListener(this);
                    selectedCastleText.setText(getCastleName(selectedCastle));
                }

                // Without a castle there is nothing to send to, so the footer stays closed.
                if (selectedCastleText != null) {
                    showFooter();
                } else {
                    hideFooter();
                }
                // Every successful refresh starts back on the slider panel.
                firstFooter.setVisibility(View.VISIBLE);
                secondFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the content and the footer together.
     */
    private void showEmptyState() {
        container.setVisibility(View.GONE);
        hideFooter();
    }

    @Override
    public void onClick(View view) {
        playSoundFx();
        switch (view.getId()) {
            case R.id.select:
                // Select confirms the slider value; with 120 spies the cell reads the castle name
                // followed by 120, and it is unselected so a later click can reopen the slider.
                selectedSpies = slider.getValue();

                if (selectedSpies > 0) {
                    String s = NumberFormatter.formatObject(selectedSpies);
                    String castleName = getCastleName(selectedCastle);
                    selectedCastleText.setText(castleName + " " + s);
                    selectedCastleText.setSelected(false);

                    firstFooter.setVisibility(View.GONE);
                    secondFooter.setVisibility(View.VISIBLE);
                } else {
                    // A count of 0 leaves the slider panel open and only shows a notice.
                    showNoticeMessage(getStringRes(R.string.spy_castle_no_spies_selected));
                }

                hideKeyboard(numberInput);
                break;
            case R.id.cancel:
                // Cancel puts the slider back to the last confirmed count; with none confirmed the
                // footer closes, otherwise the Send panel returns.
                slider.setValue(selectedSpies);
                selectedCastleText.setSelected(false);

                firstFooter.setVisibility(View.GONE);

                if (selectedSpies <= 0) {
                    hideFooter();
                } else {
                    secondFooter.setVisibility(View.VISIBLE);
                }

                hideKeyboard(numberInput);
                break;
            case R.id.reset:
                // Reset restores the full count, the plain castle label and a zero slider, and
                // shows the slider panel again.
                spiesCountText.setText(NumberFormatter.formatObject(model.getSpyCount()));
                selectedCastleText.setText(getCastleName(selectedCastle));
                selectedSpies = 0;
                slider.setValue(0);

                secondFooter.setVisibility(View.GONE);
                firstFooter.setVisibility(View.VISIBLE);
                break;
            case R.id.send:
                // onTabStopped runs before the request is made.
                onTabStopped();

                // The payload holds one entry made of the model holding's id and the confirmed
                // count, so Send sends selectedSpies even if the slider has moved since.
                Holdings holding = new Holdings(model.getHolding().getId(), selectedSpies);
                Holdings[] holdings = {holding};

                controller.sendAllianceCastleSpies(model.getAllianceId(), holdings);

                break;
            default:
                // a click on the castle itself reopens the spy selection
                if (!selectedCastleText.isSelected()) {
                    // The slider reopens at the confirmed count, and the cell is marked selected
                    // so a second click does nothing.
                    slider.setValue(selectedSpies);
                    selectedCastleText.setSelected(true);

                    firstFooter.setVisibility(View.VISIBLE);
                    secondFooter.setVisibility(View.GONE);

                    showFooter();
                }
                break;
        }

        // After any click the free count is the model total minus the confirmed count: 500 spies
        // with 120 confirmed shows 380. This replaces the slider-based figure from onValueChanged.
        int spyCount = model.getSpyCount();
        int freeSpies = spyCount - selectedSpies;

        spiesCountText.setText(NumberFormatter.formatObject(freeSpies));
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.command_center_send_spies_title);
    }

    @Override
    public final int getViewId() {
        return R.layout.spy_castle;
    }

    @Override
    public final void onValueChanged(int value) {
        // The slider maximum is the spy count set in onRefreshUi, so a maximum of 500 and a value
        // of 480 shows 20 free.
        int freeSpies = slider.getMaxValue() - value;
        spiesCountText.setText(NumberFormatter.formatObject(freeSpies));

        // The count turns red only when the slider is at its maximum, which leaves 0 free.
        if (value == slider.getMaxValue()) {
            spiesCountText.setTextColor(getResources().getColor(R.color.TextColorRed));
        } else {
            spiesCountText.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        }
    }

    /**
     * The compass name of castle position 1 to 9 (empty for any other).
     */
    static String getCastleName(int castle) {
        // Stays empty for positions outside 1 to 9.
        String name = "";

        switch (castle) {
            case 1:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_n);
                break;
            case 2:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_ne);
                break;
            case 3:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_e);
                break;
            case 4:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_nw);
                break;
            case 5:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_c);
                break;
            case 6:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_se);
                break;
            case 7:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_w);
                break;
            case 8:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_sw);
                break;
            case 9:
                name = PelriRelV6App.getInstance().getString(R.string.spy_castle_s);
                break;
        }

        return name;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle dialogParams) {
        // Only MessageEntity results are handled: the loader stops and the messages are shown.
        // When no error is present, the alliance espionage data is loaded again.
        if (result instanceof MessageEntity) {
            stopLoader();

            MessageEntity messageEntity = (MessageEntity) result;
            showModelMessages(messageEntity);
            if (!hasErrorMessage(messageEntity)) {
                controller.loadAllianceEspionage(model.getAllianceId());
            }
        }
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // The holding id and map coordinates are read from this.params once super.onRefresh has
        // run, and are passed on with the whole bundle.
        if (this.params != null) {
            int holdingId = this.params.getInt("holdingId");
            int x = this.params.getInt("x");
            int y = this.params.getInt("y");

            controller.openSendSpiesCastle(holdingId, x, y, this.params);
        }
    }

    @Override
    public final void showErrorMessageDialog(String errorMessage) {
        // Errors and warnings both use the same notice dialog.
        showNoticeDialog(errorMessage);
    }

    @Override
    public final void showWarningDialog(String warningMessage) {
        showNoticeDialog(warningMessage);
    }

    /**
     * Serializable entry for sendAllianceCastleSpies that pairs a holding id with the number of
     * spies sent to it.
     */
    public class Holdings implements Serializable {
        /**
         * Fixed serial version for this payload type.
         */
        private static final long serialVersionUID = -8792249028322953362L;
        private int id;
        private int spyCount;

        public Holdings(int id, int spies) {
            this.id = id;
            this.spyCount = spies;
        }
    }
}
