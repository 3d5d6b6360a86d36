/*
 * Handles every click on the holdings screen. The two move buttons, with ids 1 and 2, disable
 * themselves and hand the current selection to moveSelectedHoldings. Any other Button is a group
 * button tagged with a HoldingGroup, and any ImageButton is one holding tagged with a Holding.
 * After a group or holding click, the listener recomputes each group button's label and allState
 * from the selection, then shows the garrison space of the distinct selected holdings. All
 * selection state lives in the view's lists, its selectedButton field and the Holding objects.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.telvidex.TelviDexController;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView.Holding;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView.HoldingGroup;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView.Selectable;

public final class HoldingsClickListener extends AbstractView<TelviDexCurrentHoldingsEntity, TelviDexController>.SafeClickListener {

    /**
     * The fragment whose button lists, selection and move buttons this listener reads and changes;
     * one instance is shared by all of that fragment's buttons.
     */
    public final TelviDexCurrentHoldingsView holdingsView;


    public HoldingsClickListener(TelviDexCurrentHoldingsView holdingsView) {
        // SafeClickListener is an inner class of AbstractView, so it must be bound to an enclosing
        // view instance, and that call has to come first in the constructor.
        holdingsView.super();
        this.holdingsView = holdingsView;
    }

    @Override
    public final void onSafeClick(View view) {
        // ids 1 and 2 belong to the garrison and field buttons
        switch (view.getId()) {
            case 1:
                // The button stays disabled until onResult gets a TelviDexCurrentMoveEntity, or
                // until moveSelectedHoldings finds nothing selected; either path enables both move
                // buttons again.
                holdingsView.garrisonButton
                        .setEnabled(false);
                TelviDexCurrentHoldingsView.moveSelectedHoldings(holdingsView, 1);
                break;
            case 2:
                holdingsView.fieldButton
                        .setEnabled(false);
                TelviDexCurrentHoldingsView.moveSelectedHoldings(holdingsView, 2);
                break;
            default:
                if (view instanceof Button) {
                    HoldingGroup holdingGroup = (HoldingGroup) view
                            .getTag();
                    int type = holdingGroup.type;
                    // Recording the group button lets a later holding click compare its type with
                    // this group's type through the Selectable tag.
                    holdingsView.selectedButton = view;
                    switch (holdingGroup.allState) {
                        // allState 0 means the button reads "all": the whole selection is cleared
                        // first, so only holdings whose type equals the group's type end up
                        // selected.
                        case 0:
                            holdingsView.clearSelection();
                            for (int i = 0; i < holdingsView.holdingButtons
                                    .size(); i++) {
                                ImageButton holdingButton = (ImageButton) holdingsView.holdingButtons
                                        .get(i);
                                Holding holding = (Holding) holdingButton
                                        .getTag();
                                if (holding.getType() == type) {
                                    holdingButton.setSelected(true);
                                    holding.setSelected(true);
                                }
                            }
                            break;
                        case 1:
                            // allState 1 means every holding of the group is already selected, so
                            // the button acts as reset and clears the whole selection.
                            holdingsView.clearSelection();
                            break;
                    }
                } else if (view instanceof ImageButton) {
                    Holding holding = (Holding) view
                            .getTag();
                    // Toggles the holding, keeping the button's selected look and the Holding's
                    // own flag in step.
                    if (holding.isSelected()) {
                        holding.setSelected(false);
                        view.setSelected(false);
                    } else {
                        view.setSelected(true);
                        holding.setSelected(true);
                    }
                    if (holdingsView.selectedButton != null) {
                        // the previous click may have been on a group button
                        Selectable selectedHolding = (Selectable) holdingsView.selectedButton
                                .getTag();
                        Selectable holding1 = (Selectable) view
                                .getTag();
                        int selectedHoldingType = selectedHolding.getType();
                        int holdingType = holding1.getType();
                        // The selection is kept to one holding type. For example, with a province
                        // (type 2) selected, tapping a colony (type 3) deselects everything and
                        // then reselects only the colony.
                        if (selectedHoldingType != holdingType) {
                            for (int i = 0; i < holdingsView.holdingButtons
                                    .size(); i++) {
                                ImageButton holdingButton = (ImageButton) holdingsView.holdingButtons
                                        .get(i);
                                holdingButton.setSelected(false);
                                Holding otherHolding = (Holding) holdingButton
                                        .getTag();
                                otherHolding.setSelected(false);
                            }
                            holding1.setSelected(true);
                            view.setSelected(true);
                        }
                    }
                    // The holding just clicked becomes the reference for the type check on the
                    // next click.
                    holdingsView.selectedButton = view;
                }
                // Each group button is relabeled from the live selection. For a group of 3
                // provinces with all 3 selected, the label becomes reset and allState 1; with 2
                // selected it goes back to all and allState 0. This also repairs the allState
                // values that clearSelection zeroed.
                for (int i = 0; i < holdingsView.allButtons.size(); i++) {
                    Button button = (Button) holdingsView.allButtons
                            .get(i);
                    HoldingGroup holdingGroup = (HoldingGroup) button
                            .getTag();
                    int typeId = holdingGroup.type;
                    int holdingsCount = 0;
                    int selectedHoldingsCount = 0;
                    for (int j = 0; j < holdingsView.holdingButtons
                            .size(); j++) {
                        ImageButton holdingButton = (ImageButton) holdingsView.holdingButtons
                                .get(j);
                        Holding holding = (Holding) holdingButton
                                .getTag();
                        if (typeId == holding.getType()) {
                            holdingsCount++;
                            if (holding.isSelected()) {
                                selectedHoldingsCount++;
                            }
                        }
                    }
                    if (holdingsCount == selectedHoldingsCount) {
                        button.setText(R.string.campaign_reset);
                        holdingGroup.allState = 1;
                    } else {
                        button.setText(R.string.campaign_all);
                        holdingGroup.allState = 0;
                    }
                }
                // Garrison space is summed over distinct holding ids, so a holding shown by more
                // than one button counts once. For example, selected holdings with space 10 and 5
                // show 15.
                ArrayList<ImageButton> distinct = holdingsView.getDistinctHoldingButtons();
                int garrisonSpace = 0;
                for (int i = 0; i < distinct.size(); i++) {
                    ImageButton item = distinct.get(i);
                    Holding holding = (Holding) item
                            .getTag();
                    if (holding.isSelected()) {
                        garrisonSpace += holding
                                .getGarrisonSpace();
                    }
                }
                holdingsView.garrisonText.setText(String.format(
                        holdingsView.getStringRes(R.string.move_army_free_garrison), garrisonSpace));
                holdingsView.enableViewRoot();
                break;
        }
    }

}
