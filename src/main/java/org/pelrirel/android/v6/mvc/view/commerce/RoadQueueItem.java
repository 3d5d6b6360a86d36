/*
 * Shows one imperial-road queue entry as a row with level text, a building icon, a remaining-time
 * display and, for premium items, a diamond price with a button that finishes the item early.
 * Callers inject the controller, diamond balance, fragment manager and attack flag through the
 * setters, then call setEntity. setEntity reads the premium flag first, then runs the level, timer
 * and diamond setup in that order. The click handler reads the balance, controller and fragment
 * manager only when clicked, so setters called after setEntity still take effect.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.browser.trusted.IntBundles;
import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.util.TimeUtils;

import timer.CountdownTimer;

import premium.NotEnoughDiamondsDialog;

import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;

import org.pelrirel.android.v6.custom.view.queue.BaseQueueItem;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity.QueueItem;
import org.pelrirel.android.v6.util.BitmapLoader;

public class RoadQueueItem extends BaseQueueItem {

    public ImperialRoadController controller;
    public boolean isPremium;
    /**
     * Player's diamond balance, compared with the item's cost at click time. It is 0 until
     * setDiamonds is called, so an early click opens the shortage dialog unless the cost is 0 or
     * less.
     */
    public int diamonds;
    public FragmentManager fragmentManager;
    /**
     * Read only at the end of the diamond setup, where it hides the price and button for premium
     * items.
     */
    public boolean isUnderAttack;

    public RoadQueueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows start visible, and the inherited settings button is hidden because this row gives
        // it no use.
        setVisibility(VISIBLE);
        settingsButton.setVisibility(GONE);
    }

    /**
     * The price and "now" button appear only when the item's options allow finishing with diamonds
     * and the item is premium. In every other case they are hidden.
     */
    private void setupDiamondCostView(QueueItem queueItem) {
        final int diamondCost = queueItem.getDiamondsCost();
        // A final copy so the anonymous click listener can read the item.
        final QueueItem item = queueItem;
        if ((queueItem.availableOptions.canFastEnd) && isPremium) {
            diamondsText.setText(String.valueOf(diamondCost));
            diamondsLayout.setVisibility(View.VISIBLE);
            nowButton.setVisibility(View.VISIBLE);
            View.OnClickListener finishButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the balance current at click time with the cost captured at setup.
                    // For example, a cost of 30 with 25 diamonds opens the shortage dialog instead
                    // of calling the controller.
                    if (diamonds >= diamondCost) {
                        int item_id = item.getId();
                        int c_id = item.getControllerId();
                        // The controller id is passed both as a plain argument and inside a bundle
                        // under "ID_CONTROLLER".
                        Bundle bundle = IntBundles.withInt(c_id, "ID_CONTROLLER");
                        controller.finishQueueItem(item_id, c_id, bundle);
                    } else {
                        DialogFactory.createDialog(
                                NotEnoughDiamondsDialog.class,
                                NotEnoughDiamondsDialog.buildArguments(diamondCost, diamonds),
                                new MessageDialog.ButtonListener() {
                                    @Override
                                    public void onDialogButton(MessageDialog dialog,
                                                               Bundle arguments, int which) {
                                        // Only button 111 has an action here; any other button
                                        // value does nothing in this listener.
                                        switch (which) {
                                            case 111:
                                                controller.buyDiamonds();
                                                break;
                                        }
                                    }
                                }).show(fragmentManager, "not_enough_diamonds");
                    }
                }
            };
            nowButton.setOnClickListener(finishButtonListener);
        } else {
            hideDiamondCost();
        }
        // Runs after either branch, so being under attack hides the price and button for premium
        // items even when fast finishing is allowed.
        if (isUnderAttack && isPremium) {
            hideDiamondCost();
        }
    }

    private void setupLevelInfo(QueueItem queueItem) {
        int current_level = queueItem.getLevel();
        String level_to = String.valueOf(current_level);
        levelText.setText(level_to);
    }

    private void setupTimer(QueueItem queueItem) {
        long time_remaining = queueItem.getTimeLeft();
        // Scaled by 1000 before use, so 90 becomes 90000, for both the countdown and the formatted
        // text.
        time_remaining *= 1000;
        // Without a timer, neither the countdown nor the fixed text is set, so the text view keeps
        // whatever it showed before.
        if (timer == null)
            return;
        timeRemainingText.setVisibility(View.VISIBLE);
        if (isPremium) {
            int item_id = queueItem.getId();
            // Removing any tick with this id first leaves one countdown per item when the row is
            // bound again.
            timer.remove(item_id);
            timer.add(new CountdownTimer.CountdownTick(item_id, time_remaining, timeRemainingText));
        } else {
            String text = TimeUtils.formatTimeSpan(time_remaining, true, true);
            // Detaches the text view from the timer, so a countdown left from an earlier premium
            // binding cannot overwrite the fixed text.
            timer.release(timeRemainingText);
            timeRemainingText.setText(text);
        }
    }

    public void setController(ImperialRoadController controller) {
        this.controller = controller;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setEntity(QueueItem queueItem) {
        if (queueItem != null) {
            // Set first because setupTimer and setupDiamondCostView both branch on it.
            isPremium = queueItem.isPremium();
            setVisibility(View.VISIBLE);
            Bitmap buildingBitmap = BitmapLoader.loadDevelopmentImage(41, true);
            buildingIcon.setImageBitmap(buildingBitmap);
            buildingIcon.setVisibility(View.VISIBLE);
            setupLevelInfo(queueItem);
            setupTimer(queueItem);
            setupDiamondCostView(queueItem);
        } else {
            // A null entry hides the row instead of leaving old data visible.
            hideAll();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setIsUnderAttack(boolean isUnderAttack) {
        this.isUnderAttack = isUnderAttack;
    }

}
