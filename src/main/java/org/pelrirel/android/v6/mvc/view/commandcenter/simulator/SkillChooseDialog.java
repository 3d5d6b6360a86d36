/*
 * Shows a skill's image and description. Unless noChoice is set, it also shows two single-choice
 * lists, built from the skill's talent and level maps and preselected from the SkillsModel.
 * newInstance packs the title, button and layout settings into a Bundle for DialogFactory, then
 * sets the skill, model, image and flag directly on the created instance. onContentCreated reads
 * those fields, so it must run after newInstance. Tapping a row makes that row's key the adapter's
 * selection, and getResultArgs reports the selected talent and level keys.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TreeMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.util.LanguageUtils;

public class SkillChooseDialog extends ConfigurableDialog {

    /**
     * Both adapters stay null when noChoice is true, because onContentCreated builds them only in
     * the choice branch; getResultArgs depends on that null check.
     */
    private ParamChoiceAdapter levelsAdapter;

    private ParamChoiceAdapter talentsAdapter;

    private SimulatorEntity.GeneralSkill skill;

    private SkillsModel skillsModel;

    private Bitmap image;

    /**
     * When true, the bottom group holding both lists is hidden and no selection is offered.
     */
    private boolean noChoice;

    public static SkillChooseDialog newInstance(SimulatorEntity.GeneralSkill skill, SkillsModel skillsModel,
                                                Bitmap image, boolean noChoice) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.attack_select);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", skill.name);
        args.putInt("layout_r_id_scrollable", R.layout.simulator_talent_and_level_dialog);
        SkillChooseDialog dialog = DialogFactory.createDialog(SkillChooseDialog.class, args, null);
        dialog.skill = skill;
        dialog.skillsModel = skillsModel;
        dialog.image = image;
        dialog.noChoice = noChoice;
        return dialog;
    }

    /**
     * A key is added only when its adapter exists, so with noChoice the Bundle is empty. A key can
     * carry null if the model had no preselection and the user tapped nothing.
     */
    @Override
    public final Bundle getResultArgs() {
        Bundle output = new Bundle();
        if (talentsAdapter != null) {
            String selectedTalentKey = talentsAdapter.selectedKey;
            output.putString("selected_talent_key", selectedTalentKey);
        }
        if (levelsAdapter != null) {
            String selectedLevelKey = levelsAdapter.selectedKey;
            output.putString("selected_level_key", selectedLevelKey);
        }
        return output;
    }

    @Override
    public final void onContentCreated(View content) {
        super.onContentCreated(content);
        ImageView image_iv = (ImageView) content.findViewById(R.id.image);
        image_iv.setImageBitmap(image);

        TextView description_tv = (TextView) content.findViewById(R.id.description);
        description_tv.setText(skill.description);

        if (noChoice) {
            LinearLayout bottomGroup = (LinearLayout) content.findViewById(R.id.bottom_group);
            bottomGroup.setVisibility(View.GONE);
        } else {
            ListView talentsLv = (ListView) content.findViewById(R.id.list_talents);
            // Keys are Strings, so rows sort lexically, for example "0", "1", "10", "2", not
            // numerically.
            TreeMap<String, Integer> talentsValues = new TreeMap<>();
            // A "0" entry worth 0 is inserted first so a zero talent row is always offered; if
            // talentInfo already holds a "0" key, putAll replaces its value.
            talentsValues.put("0", 0);
            talentsValues.putAll(skill.talentInfo);
            talentsAdapter = new ParamChoiceAdapter(getContext(), talentsValues, skillsModel.selectedTalentInfo,
                    skillsModel.isPercentage);
            talentsLv.setAdapter(talentsAdapter);
            // A click only moves the selection inside the adapter; nothing is written back to
            // skillsModel, and the caller sees the choice through getResultArgs.
            talentsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    talentsAdapter.selectItem(position);
                }
            });

            ListView levelsLv = (ListView) content.findViewById(R.id.list_levels);
            TreeMap<String, Integer> levelsValues = new TreeMap<>();
            levelsValues.putAll(skill.levels);
            levelsAdapter = new ParamChoiceAdapter(getContext(), levelsValues, skillsModel.selectedLevel,
                    skillsModel.isPercentage);
            levelsLv.setAdapter(levelsAdapter);
            levelsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    levelsAdapter.selectItem(position);
                }
            });
        }
    }

    /**
     * Shows a sorted key-to-amount map as radio rows, mapping a position to a key by the map's
     * iteration order; the enclosing dialog reads selectedKey directly.
     */
    private static final class ParamChoiceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        String selectedKey;
        private boolean isPercentage;
        private TreeMap<String, Integer> values;

        public ParamChoiceAdapter(Context context, TreeMap<String, Integer> values,
                                  String selectedKey, boolean isPercentage) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.selectedKey = selectedKey;
            this.isPercentage = isPercentage;
            this.values = values;
        }

        @Override
        public final int getCount() {
            return values == null ? 0 : values.size();
        }

        @Override
        public final Object getItem(int position) {
            // Builds a fresh array of the key set on each call, so a position follows the
            // TreeMap's sorted order, and each lookup costs time linear in the map size.
            return values.keySet().toArray()[position];
        }

        @Override
        public final long getItemId(int id) {
            return 0;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled: a passed-in view is reused, and both its radio image and its text
            // are reset below, so no stale state survives.
            if (view == null) {
                view = inflater.inflate(R.layout.simulator_choose_param_item, parent, false);
            }
            String key = (String) getItem(position);

            ImageView radioButton = (ImageView) view.findViewById(R.id.radio_button);
            // A null selectedKey matches no row, which leaves every radio unselected.
            if (key.equals(selectedKey)) {
                radioButton.setBackgroundResource(R.drawable.img_radio_button_selected);
            } else {
                radioButton.setBackgroundResource(R.drawable.img_radio_button);
            }

            TextView name = (TextView) view.findViewById(R.id.name);
            int amount = values.get(key);
            String text;
            // With isPercentage an amount of 15 shows as "15%"; otherwise it shows as "15".
            if (isPercentage) {
                text = LanguageUtils.formatText("%d%%", amount);
            } else {
                text = LanguageUtils.formatText("%d", amount);
            }
            name.setText(text);

            return view;
        }

        /**
         * Uses the same key order as getItem, so the clicked position resolves to the key that row
         * displays; notifyDataSetChanged redraws the rows so the old radio clears.
         */
        public final void selectItem(int position) {
            selectedKey = (String) values.keySet().toArray()[position];
            notifyDataSetChanged();
        }
    }
}
