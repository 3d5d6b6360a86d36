/*
 * Serves as the base for a wizard step in which the user picks one special terrain bonus from a
 * list of radio-button rows. Each row shows the bonus text and its value, coloured by whether the
 * bonus contributes. initUI builds the views once, and updateUI then reads the holding id,
 * coordinates and terrain id from params and rebuilds the list from the subclass's
 * getSpecialTerrainBonuses. The footer button only moves the wizard on once some row is checked.
 * Subclasses supply the bonuses and the footer text, read the choice through
 * getSelectedSpecialTerrainBonus, and put the chosen id into params with createParams.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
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
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.map.annex.ISpecialTerrainBonus;
import org.pelrirel.android.v6.mvc.view.WizardAbstractView;

public abstract class ChooseTerrainBonusAbstractView<S extends Serializable, C extends IOController>
        extends WizardAbstractView<S, C> {

    private ListView bonusesList;
    /**
     * Holds the radio buttons bound so far. Each row has its own button, so onCheckedChanged keeps
     * the choice exclusive by hand. The list is cleared on each adapter rebuild.
     */
    private List<RadioButton> buttons = new ArrayList<RadioButton>();
    /**
     * Holds the last bonus checked. updateBonuses does not reset it, so after a rebuild a row with
     * the same id shows as checked again.
     */
    private ISpecialTerrainBonus selectedBonus;
    private Button next;
    protected int x;
    protected int y;
    protected int id;
    protected int terrainId;

    @Override
    public void prepareNext(int viewId) {
        RadioButton selected = getSelected();
        if (selected != null) {
            showNext(viewId);
        } else {
            super.showErrorMessage(R.string.map_n_a_selection);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_map_annex_choose_terrain_bonus;
    }

    @Override
    protected void initUI(View view) {
        setDescription(view);
        initBonuses(view);
        initFooter(view);
    }

    private void initParams() {
        Bundle params = this.params;
        // The holding id is read as an int. Any of these four keys missing from params reads as 0.
        id = params.getInt("holdingId");
        x = params.getInt("x");
        y = params.getInt("y");
        terrainId = params.getInt("terrainId");
    }

    private void initFooter(View view) {
        baseViewFooter.setVisibility(View.VISIBLE);
        next = new Button(getActivity());
        next.setOnClickListener(this);
        // This uses the same id as the terrain step's footer button, though prepareNext here
        // ignores the id.
        next.setId(-12);
        next.setText(getFooterButtonText());
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.CENTER;
        baseViewFooter.addView(next, buttonLayoutParams);
    }

    @Override
    protected void updateUI() {
        // Params are read before the adapter is built, so the fields are already set when the
        // subclass's getSpecialTerrainBonuses runs.
        initTitle();
        initParams();
        updateBonuses();
    }

    private void initTitle() {
        String title = params.getString("title");
        if (title != null) {
            setTitle(title);
        }
    }

    private void initBonuses(View view) {
        bonusesList = (ListView) (view.findViewById(R.id.bonuses_list));
    }

    private void updateBonuses() {
        // Old buttons are dropped before the new adapter binds rows, so the list holds only the
        // rows bound from now on.
        buttons.clear();
        ViewProviderAdapter<ISpecialTerrainBonus> adapter = new ViewProviderAdapter<ISpecialTerrainBonus>(
                getActivity(),
                new BonusViewProvider<ISpecialTerrainBonus>(),
                getSpecialTerrainBonuses());
        bonusesList.setAdapter(adapter);
    }

    private void setDescription(View view) {
        TextView description = (TextView) view
                .findViewById(R.id.screen_description);
        description.setText(getStringRes(R.string.map_choose_terrain_bonus));
    }

    private class BonusViewProvider<B extends ISpecialTerrainBonus> implements
            ItemViewProvider<ISpecialTerrainBonus>, CompoundButton.OnCheckedChangeListener {

        @Override
        public View getView(LayoutInflater inflater, int position,
                            ISpecialTerrainBonus item, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater
                        .inflate(
                                R.layout.component_map_annex_choose_terrain_bonus_list_item,
                                null);
            }
            setDescription(view, item, position);
            setBonusPercentage(view, item);
            return view;
        }

        private void setBonusPercentage(View view, ISpecialTerrainBonus item) {
            TextView modifier = (TextView) view
                    .findViewById(R.id.bonus_percentage);
            String pecentage = item.getValue();
            // Contributing bonuses show their value in green and the others in red; the value
            // string is shown as given, with no formatting.
            if (item.getIsContributing()) {
                modifier.setTextColor(getResources().getColor(
                        R.color.TextColorGreen));
            } else {
                modifier.setTextColor(getResources().getColor(
                        R.color.TextColorRed));
            }
            modifier.setText(pecentage);
        }

        private void setDescription(View view, ISpecialTerrainBonus item,
                                    int position) {
            RadioButton button = (RadioButton) view
                    .findViewById(R.id.bonus_radio_button);
            button.setText(item.getText());
            // The listener is detached while the recycled button takes its new tag and state, so
            // restoring the check does not run the selection logic.
            button.setOnCheckedChangeListener(null);
            button.setTag(item);
            button.setChecked(selectedBonus != null && selectedBonus.getId() == item.getId());
            button.setOnCheckedChangeListener(this);
            buttons.add(button);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Unchecks, including those the loop below makes, are ignored. Unlike the terrain
            // step, a check here leaves the footer text unchanged.
            if (isChecked) {
                ISpecialTerrainBonus info = (ISpecialTerrainBonus) buttonView
                        .getTag();
                for (RadioButton button : buttons) {
                    ISpecialTerrainBonus buttonTag = (ISpecialTerrainBonus) button
                            .getTag();
                    // Comparing ids rather than references keeps every entry for the chosen bonus
                    // checked.
                    if (buttonTag.getId() != info.getId()) {
                        button.setChecked(false);
                    }
                }
                selectedBonus = info;
            }
        }
    }

    private RadioButton getSelected() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button;
            }
        }
        return null;
    }

    /**
     * Reads the tag of the first checked button, so the result can differ from selectedBonus: for
     * example, it is null after a rebuild until a row with the old id is bound again.
     */
    protected ISpecialTerrainBonus getSelectedSpecialTerrainBonus() {
        RadioButton selected = getSelected();
        return selected != null ? (ISpecialTerrainBonus) selected.getTag()
                : null;
    }

    /**
     * Writes modifierId into the view's own params and returns that same bundle, so x, y,
     * holdingId and terrainId stay with it. Unlike the terrain step, 0 is stored too:
     * createParams(0) sets modifierId to 0.
     */
    protected Bundle createParams(int bonusId) {
        Bundle params = this.params;
        params.putInt("modifierId", bonusId);
        return params;
    }

    protected abstract String getFooterButtonText();

    protected abstract ISpecialTerrainBonus[] getSpecialTerrainBonuses();
}
