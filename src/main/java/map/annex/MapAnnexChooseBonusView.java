/*
 * Shows a list of bonuses supplied by a subclass as radio-button rows and lets the user confirm
 * only once one of them is checked. onChildLayoutReady finds the list and adds a centred confirm
 * button to the footer. onRefreshUi reads the title and map coordinates from params and fills the
 * list from getBonuses(); it relies on bonusesList having been set by onChildLayoutReady.
 * BonusItemAdapter binds each row, remembers the checked bonus and unchecks the other rows by id,
 * so only one row stays checked. onButtonClicked scans the collected buttons and calls
 * confirmSelection, or shows an error dialog when none is checked.
 */
package map.annex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.Selectable;
import app.ui.adapter.ViewFactory;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus;

import controllers.BaseBodyController;

import java.io.Serializable;

/**
 * This type renders a view with a list of possible bonuses.
 *
 * @param <S>
 *         The entity type used by this view to render its contents.
 * @param <C>
 *         The controller type associated with this view.
 */
public abstract class MapAnnexChooseBonusView<S extends Serializable, C extends BaseBodyController> extends org.pelrirel.android.v6.mvc.view.BaseClickFragment<S, C> {
    /**
     * Built in onChildLayoutReady; this fragment is its click listener, and the label comes from
     * the subclass through getButtonLabel.
     */
    public org.pelrirel.android.v6.custom.view.IOButton confirmButton;

    public android.widget.ListView bonusesList;
    /**
     * inflate2 appends each button it binds here, so onButtonClicked and onCheckedChanged can
     * reach every row that has been shown.
     */
    public final java.util.ArrayList<android.widget.RadioButton> radioButtons = new java.util.ArrayList<android.widget.RadioButton>();

    /**
     * Filled from params in onRefreshUi; Bundle.getInt yields 0 for a missing key, so an absent
     * "x" gives posX 0.
     */
    public int posX;
    public int posY;
    public int terrainId;

    @Override
    public final void onChildLayoutReady(View root) {
        ((android.widget.TextView) root.findViewById(org.pelrirel.android.v6.R.id.screen_description)).setText(getStringRes(org.pelrirel.android.v6.R.string.map_choose_terrain_bonus));

        bonusesList = (android.widget.ListView) root.findViewById(org.pelrirel.android.v6.R.id.bonuses_list);

        baseViewFooter.setVisibility(View.VISIBLE);
        confirmButton = new org.pelrirel.android.v6.custom.view.IOButton(getActivity());
        confirmButton.setOnClickListener(this);
        confirmButton.setId(12);
        confirmButton.setText(getButtonLabel());

        android.widget.FrameLayout.LayoutParams tParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        tParams.gravity = android.view.Gravity.CENTER;
        baseViewFooter.addView(confirmButton, tParams);
    }

    @Override
    public final void onRefreshUi() {
        // The title is optional; without it the current title is left as it is.
        final String title = params.getString("title");
        if (title != null) {
            setTitleText(title);
        }

        final android.os.Bundle arguments = params;
        arguments.getString("holdingId");
        posX = arguments.getInt("x");
        posY = arguments.getInt("y");
        terrainId = params.getInt("terrainId");

        // A fresh BonusItemAdapter is made on each refresh, so its remembered checked bonus starts
        // out null.
        GenericArrayAdapter<Selectable> adapter = new GenericArrayAdapter<Selectable>(getActivity(), new BonusItemAdapter<Bonus>(), getBonuses());
        bonusesList.setAdapter(adapter);
    }

    public abstract Bonus[] getBonuses();

    @Override
    public final void onButtonClicked(int id) {
        // Confirming only needs any one tracked button to be checked; the scan stops at the first
        // checked one.
        boolean radioButtonIsChecked = false;
        for (android.widget.RadioButton rb : radioButtons) {
            if (rb.isChecked()) {
                radioButtonIsChecked = true;
                break;
            }
        }

        if (radioButtonIsChecked) {
            confirmSelection();
        } else {
            showErrorCodeDialog(org.pelrirel.android.v6.R.string.map_n_a_selection);
        }
    }

    @Override
    public final int getViewId() {
        return org.pelrirel.android.v6.R.layout.view_map_annex_choose_terrain_bonus;
    }

    public abstract java.lang.String getButtonLabel();

    public final class BonusItemAdapter<B extends Bonus> implements ViewFactory, android.widget.CompoundButton.OnCheckedChangeListener {
        private Bonus checkedBonus;

        @Override
        public final View inflate2(LayoutInflater inflater, int index, Object item, View old, ViewGroup parent) {
            final Bonus bonusItem = (Bonus) item;
            View v = old;
            if (v == null) {
                v = inflater.inflate(org.pelrirel.android.v6.R.layout.component_map_annex_choose_terrain_bonus_list_item, null);
            }

            android.widget.RadioButton button = (android.widget.RadioButton) v.findViewById(org.pelrirel.android.v6.R.id.bonus_radio_button);
            button.setText(bonusItem.getText());
            // The listener is removed while the state is restored, so binding a row does not run
            // onCheckedChanged and uncheck the other rows.
            button.setOnCheckedChangeListener(null);
            // The checked state comes from checkedBonus, not from the reused view, so a recycled
            // row that showed bonus 3 checked is unchecked when it is rebound to bonus 4.
            button.setChecked(checkedBonus != null && checkedBonus.getId() == bonusItem.getId());
            button.setOnCheckedChangeListener(this);
            // The tag carries the bonus so onCheckedChanged and its scan can recover each row's
            // item.
            button.setTag(bonusItem);
            radioButtons.add(button);

            android.widget.TextView percentageText = (android.widget.TextView) v.findViewById(org.pelrirel.android.v6.R.id.bonus_percentage);
            String percentageString = bonusItem.getValue();
            // The colour follows the bonus's own isSelected flag, green or red, whatever the radio
            // state is.
            if (bonusItem.isSelected()) {
                percentageText.setTextColor(ContextCompat.getColor(getActivity(), org.pelrirel.android.v6.R.color.TextColorGreen));
            } else {
                percentageText.setTextColor(ContextCompat.getColor(getActivity(), org.pelrirel.android.v6.R.color.TextColorRed));
            }

            percentageText.setText(percentageString);

            return v;
        }

        @Override
        public final void onCheckedChanged(android.widget.CompoundButton view, boolean isChecked) {
            // Unchecking is ignored, including the calls that the reset loop below triggers when
            // it unchecks other buttons.
            if (isChecked) {
                Bonus bonusItem = (Bonus) view.getTag();
                checkedBonus = bonusItem;

                // Reset other radioButtons
                for (android.widget.RadioButton rb : radioButtons) {
                    Bonus rbBonusItem = (Bonus) rb.getTag();
                    // Comparing by id keeps every list entry for the same bonus checked, even when
                    // one button appears twice.
                    if (rbBonusItem.getId() != bonusItem.getId()) {
                        rb.setChecked(false);
                    }
                }
            }
        }
    }
}
