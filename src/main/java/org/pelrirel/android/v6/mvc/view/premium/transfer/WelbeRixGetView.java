/*
 * Builds the get tab, where the player picks a realm to take diamonds from and sends the realm id
 * and amount to the controller. After the base refresh fills the picker, updateRealmSelection
 * sizes the slider to the selected realm's diamond balance, and the same method runs again on each
 * picker change through updateSettlementInfo. The footer holds one transfer button, whose click
 * reads the picker and slider and calls getDiamonds.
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
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsGetController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.PlayerRealmInfo;
import org.pelrirel.android.v6.util.NumberFormatter;

public class WelbeRixGetView
        extends
        WelbeRixBaseView<WelbeRixEntity, DiamondsGetController>
        implements View.OnClickListener {

    @Override
    public int getViewId() {
        return R.layout.view_premium_diamonds_transfer_get;
    }

    /**
     * Same value the send tab uses for its button; onClick here acts on every click it receives
     * without reading the id.
     */
    protected final static int TRANSFER_BUTTON_ID = 16;

    /*
     * UI fields
     */
    private Button transferButton;

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();

        // Must follow super.onRefreshUi, which fills playerRealms, the array that
        // updateRealmSelection indexes into.
        updateRealmSelection();
    }

    @Override
    protected void inflateFooter(LayoutInflater inflater, ViewGroup baseView) {
        super.inflateFooter(inflater, baseView);

        Context context = getActivity();

        transferButton = new IOButton(context);
        transferButton.setId(TRANSFER_BUTTON_ID);
        String transferButtonText = getStringRes(R.string.premium_diamonds_transfer_send_tab_transfer_button);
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
    protected void updateSettlementInfo() {
        // A realm change resizes the slider to that realm's balance.
        updateRealmSelection();
    }

    /**
     * Unlike the send tab, the slider starts at the full balance: a realm holding 250 gives a 0 to
     * 250 slider set to 250 and a label of 250.
     */
    private void updateRealmSelection() {
        // get selected realm
        int selectedRealmIndex = realmPicker.getSelectedValueIndex();
        // The index is in range because the picker items were built from this same array in the
        // base refresh.
        PlayerRealmInfo selectedRealm = playerRealms[selectedRealmIndex];

        int availableDiamondsRealmCount = selectedRealm.getDiamonds();
        diamondsSlider.setMaxValue(availableDiamondsRealmCount);
        diamondsSlider.setValue(availableDiamondsRealmCount);

        String realmDiamondsFormatted = NumberFormatter
                .formatObject(availableDiamondsRealmCount);
        diamondsCountText.setText(realmDiamondsFormatted);
    }

    @Override
    protected PlayerRealmInfo[] getPlayerRealms() {
        // The model's realm list feeds both the picker and the lookups by index.
        return model.playerRealms;
    }

    @Override
    protected int getAvailableDiamonds() {
        // Used only for the intro text here; the slider range comes from the selected realm
        // instead.
        return model.availableDiamonds;
    }

    @Override
    protected String getDiamondsLabel() {
        String diamondsLblText = getStringRes(R.string.premium_diamonds_transfer_get_tab_diamonds_to_transfer);
        return diamondsLblText;
    }

    @Override
    protected String getRealmsLabel() {
        String realmsLblText = getStringRes(R.string.premium_diamonds_transfer_get_tab_get_from_realm);
        return realmsLblText;
    }

    @Override
    public void onClick(View clickedView) {
        playSoundFx();

        // Get player realm id
        int selectedRealmIndex = realmPicker.getSelectedValueIndex();
        // Same index-to-realm mapping as updateRealmSelection, read at click time.
        PlayerRealmInfo selectedRealm = playerRealms[selectedRealmIndex];
        int realmId = selectedRealm.getId();
        // Get diamonds amount
        int diamondsAmount = diamondsSlider.getValue();

        // Passes the realm id, not the picker index, with the slider's current amount.
        controller.getDiamonds(realmId, diamondsAmount);
    }

}
