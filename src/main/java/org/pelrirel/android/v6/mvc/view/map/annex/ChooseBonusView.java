/*
 * Lists the bonuses returned by getBonuses as radio buttons and adds a confirm button to the
 * footer; subclasses supply the bonuses, the button text and onClickAction. onRefreshUi reads the
 * coordinates, holding id and terrain id from params and installs a fresh list adapter. The inner
 * adapter appends every radio button it binds to radioButtons and keeps only one checked across
 * them. findCheckedRadioButton and getSelectedBonus read the choice back from those buttons' tags,
 * and buildArguments writes the chosen id into params.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.annex.IdentifiedModifier;
import org.pelrirel.android.v6.mvc.view.ClickableScreen;

public abstract class ChooseBonusView<S extends Serializable, C extends Controller> extends ClickableScreen<S, C> {
    private ListView bonusesList;
    private Button confirmButton;
    protected int holdingId;
    public int coordX;
    public int coordY;
    public int terrainId;
    /**
     * Filled by BonusListAdapter.getView with each button it binds; both the single-selection loop
     * and findCheckedRadioButton scan this list.
     */
    private List<RadioButton> radioButtons = new ArrayList();

    @Override
    public final void onViewClicked(int view) {
        // The clicked id is not checked here; the footer button is the only view this class
        // registers as a click source.
        RadioButton selectedRadioButton = findCheckedRadioButton();
        if (selectedRadioButton != null) {
            onClickAction();
        } else {
            // With nothing checked, an error dialog is shown and onClickAction is not called.
            super.showErrorResDialog(R.string.map_n_a_selection);
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_annex_choose_terrain_bonus;
    }

    @Override
    public final void onChildLayoutReady(View parent) {
        ((TextView) parent.findViewById(R.id.screen_description)).setText(getStringRes(R.string.map_choose_terrain_bonus));

        bonusesList = (ListView) parent.findViewById(R.id.bonuses_list);

        baseViewFooter.setVisibility(View.VISIBLE);
        confirmButton = new IOButton(getActivity());
        confirmButton.setOnClickListener(this);
        // Id 12 is the value ChooseTerrainView tests in onViewClicked for its own confirm button.
        confirmButton.setId(12);
        confirmButton.setText(getButtonText());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        baseViewFooter.addView(confirmButton, params);
    }

    @Override
    public final void onRefreshUi() {
        String title = params.getString("title");
        if (title != null) {
            setTitle(title);
        }
        Bundle bundle = params;
        // Bundle.getInt returns 0 when the key is absent.
        holdingId = bundle.getInt("holdingId");
        coordX = bundle.getInt("x");
        coordY = bundle.getInt("y");
        terrainId = bundle.getInt("terrainId");
        // A new BonusListAdapter is created on each refresh, so its remembered checkedBonus starts
        // out null.
        bonusesList.setAdapter(
                new ViewProviderAdapter(getActivity(), new BonusListAdapter(), getBonuses())
        );
    }

    /**
     * Returns the first checked button in list order, or null when none is checked.
     */
    private RadioButton findCheckedRadioButton() {
        RadioButton selectedRadioButton = null;
        Iterator<RadioButton> iterator = this.radioButtons.iterator();
        while (iterator.hasNext()) {
            RadioButton radioButton = iterator.next();
            if (radioButton.isChecked()) {
                selectedRadioButton = radioButton;
                break;
            }
        }
        return selectedRadioButton;
    }

    public final IdentifiedModifier getSelectedBonus() {
        RadioButton selectedRadioButton = findCheckedRadioButton();
        // The tag is the IdentifiedModifier set in getView; returns null when nothing is checked.
        return selectedRadioButton != null ? (IdentifiedModifier) selectedRadioButton.getTag() : null;
    }

    public abstract IdentifiedModifier[] getBonuses();

    public abstract String getButtonText();

    /**
     * Writes into this.params itself and returns that same bundle, so the change is also visible
     * through this view's params.
     */
    public final Bundle buildArguments(int selectedBonusesId) {
        Bundle bundle = this.params;
        bundle.putInt("modifierId", selectedBonusesId);
        return bundle;
    }

    /**
     * Builds each row's view and also listens for check changes on every radio button it binds.
     */
    private final class BonusListAdapter<B extends IdentifiedModifier> implements CompoundButton.OnCheckedChangeListener, ItemViewProvider {
        /**
         * Remembers the checked bonus so rows rebound from a recycled convertView redraw their
         * checked state by id.
         */
        private IdentifiedModifier checkedBonus;

        private BonusListAdapter() {
        }

        @Override
        public final View getView(LayoutInflater inflater, int position, Object o, View convertView, ViewGroup parent) {
            int colorId;
            IdentifiedModifier item = (IdentifiedModifier) o;
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.component_map_annex_choose_terrain_bonus_list_item, null);
            }
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.bonus_radio_button);
            radioButton.setText(item.getDetail());
            // The listener is removed before setChecked so that restoring the state does not call
            // onCheckedChanged; it is reattached right after.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(checkedBonus != null && checkedBonus.getId() == item.getId());
            radioButton.setOnCheckedChangeListener(this);
            radioButton.setTag(item);
            ChooseBonusView.this.radioButtons.add(radioButton);
            TextView modifierAmount = (TextView) view.findViewById(R.id.bonus_percentage);
            String amount = item.getLabel();
            // The amount label is green for an active bonus and red otherwise.
            if (item.isActive()) {
                colorId = R.color.TextColorGreen;
            } else {
                colorId = R.color.TextColorRed;
            }
            modifierAmount.setTextColor(ContextCompat.getColor(ChooseBonusView.this.getActivity(), colorId));
            modifierAmount.setText(amount);
            return view;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking is ignored; each setChecked(false) in the loop below re-enters this
            // method with false and returns at once.
            if (isChecked) {
                IdentifiedModifier bonus = (IdentifiedModifier) buttonView.getTag();
                checkedBonus = bonus;
                // keep only the newly checked bonus selected
                for (RadioButton radioButton : ChooseBonusView.this.radioButtons) {
                    // Matching is by id, so every entry with the checked bonus's id stays checked.
                    if (((IdentifiedModifier) radioButton.getTag()).getId() != bonus.getId()) {
                        radioButton.setChecked(false);
                    }
                }
            }
        }
    }
}
