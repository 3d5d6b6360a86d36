/*
 * Builds the send tab, where the player picks a target realm and sends diamonds from the model's
 * available total, passing the realm id and amount to the controller. The base class binds the
 * widgets and fills the picker; onRefreshUi then sets the slider range to the available total and
 * resets it to zero. Realm changes do nothing here, since the slider depends only on the total and
 * not on the chosen realm.
 */
package org.pelrirel.android.v6.mvc.view.premium.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsSendController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.PlayerRealmInfo;

/**
 * View class for the Diamonds Transfer Send tab screen
 */
public class WelbeRixSendView
        extends
        WelbeRixBaseView<WelbeRixEntity, DiamondsSendController>
        implements View.OnClickListener {

    /**
     * Id given to the footer button; onClick here does not read it.
     */
    public final static int TRANSFER_BUTTON_ID = 16;

    /*
     * UI fields
     */
    private Button transferButton;

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.view_premium_diamonds_transfer_send;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Adds nothing beyond the base binding.
        super.onChildLayoutReady(view);
    }

    @Override
    protected void inflateFooter(LayoutInflater inflater, ViewGroup baseView) {
        super.inflateFooter(inflater, baseView);

        Context context = getActivity();

        transferButton = new IOButton(context);
        transferButton.setId(TRANSFER_BUTTON_ID);
        String transferButtonText = getStringRes(
                R.string.premium_diamonds_transfer_send_tab_transfer_button);
        transferButton.setText(transferButtonText);
        transferButton.setOnClickListener(this);

        List<Button> buttons = new ArrayList<Button>(1);
        buttons.add(transferButton);

        TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(context);
        twoColumnsLayout.setViews(buttons);

        baseViewFooter.addView(twoColumnsLayout);
        baseViewFooter.setVisibility(View.VISIBLE);

        super.inflateFooter(inflater, baseView);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();

        // Slider
        int thisRealmDiamondsCount = getAvailableDiamonds();
        // Range 0 to the available total, thumb at 0, label showing the total; 800 available gives
        // a 0 to 800 slider at 0 labelled 800.
        setSliderValues(thisRealmDiamondsCount, 0, thisRealmDiamondsCount);
    }

    /**
     * Left empty because the slider does not depend on the selected realm, so picker changes need
     * no update.
     */
    @Override
    protected void updateSettlementInfo() {
    }

    @Override
    protected PlayerRealmInfo[] getPlayerRealms() {
        return model.playerRealms;
    }

    @Override
    protected int getAvailableDiamonds() {
        // Also becomes the slider's upper bound in onRefreshUi.
        return model.availableDiamonds;
    }

    @Override
    protected String getDiamondsLabel() {
        return getStringRes(
                R.string.premium_diamonds_transfer_send_tab_diamonds_to_transfer);
    }

    @Override
    protected String getRealmsLabel() {
        return getStringRes(
                R.string.premium_diamonds_transfer_send_tab_transfer_to_realm);
    }

    @Override
    public void onClick(View clickedView) {
        playSoundFx();

        // Get player realm id
        int selectedRealmIndex = realmPicker.getSelectedValueIndex();
        // The index stays in range because the picker was filled from playerRealms in the base
        // refresh.
        PlayerRealmInfo selectedRealm = playerRealms[selectedRealmIndex];
        int realmId = selectedRealm.getId();
        // Get diamonds amount
        int diamondsAmount = diamondsSlider.getValue();

        // The realm here is the destination; the amount is 0 if the slider was left where the
        // refresh put it.
        controller.sendDiamonds(realmId, diamondsAmount);
    }

}
