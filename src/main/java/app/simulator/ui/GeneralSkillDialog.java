/*
 * Shows one general skill's image and description in a dialog and, unless hideDetails is set, two
 * single-choice lists built from the skill's talents and levels. initViews creates both
 * SkillOptionAdapter instances and seeds their selections from skillsModel. A tap only moves that
 * adapter's selectedKey, and getExtras later reports both keys in a Bundle. skill and skillsModel
 * are dereferenced in initViews, so they must be assigned before the view is built.
 */
package app.simulator.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.util.LocaleManager;

public class GeneralSkillDialog extends MessageDialog {
    public SkillsModel skillsModel;
    public Bitmap skillImage;
    public SkillOptionAdapter talentAdapter, levelAdapter;
    public SimulatorEntity.GeneralSkill skill;
    /**
     * When true, initViews hides the bottom group and never assigns the two adapter fields, so
     * getExtras adds neither selection key.
     */
    public boolean hideDetails;

    /**
     * Single-choice list adapter over a map from option key to integer value. Rows follow the
     * TreeMap's string key order, so "10" is listed before "2".
     */
    public static final class SkillOptionAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public String selectedKey;
        public final boolean showPercent;
        public final TreeMap<String, Integer> options;

        public SkillOptionAdapter(Context context, TreeMap<String, Integer> options, String selectedKey, boolean isPercent) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.selectedKey = selectedKey;
            showPercent = isPercent;
            this.options = options;
        }

        @Override
        public int getCount() {
            // A null map yields an empty list instead of failing.
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            Set<String> keys = options.keySet();
            // A position maps to the key at that index in ascending key order.
            return keys.toArray()[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = inflater.inflate(R.layout.simulator_choose_param_item, parent, false);
            } else {
                view = convertView;
            }

            String key = (String) getItem(position);
            ImageView radioButton = view.findViewById(R.id.radio_button);
            // A row is drawn as selected only when its key equals selectedKey, so a null or absent
            // selectedKey leaves every row unselected.
            if (key.equals(selectedKey)) {
                radioButton.setBackgroundResource(R.drawable.img_radio_button_selected);
            } else {
                radioButton.setBackgroundResource(R.drawable.img_radio_button);
            }
            // name
            TextView name = view.findViewById(R.id.name);
            // The row shows the option's integer value, not its key, with a percent sign when
            // showPercent is set: value 15 becomes "15%".
            int currentInt = options.get(key);
            name.setText(showPercent ? LocaleManager.formatLocalized("%d%%", currentInt)
                    : LocaleManager.formatLocalized("%d", currentInt));
            return view;
        }
    }

    @Override
    public final Bundle getExtras() {
        Bundle bundle = new Bundle();
        // Each key is written only when its adapter exists, so readers must handle a missing
        // selected_talent_key or selected_level_key.
        if (talentAdapter != null)
            bundle.putString("selected_talent_key", talentAdapter.selectedKey);
        if (levelAdapter != null)
            bundle.putString("selected_level_key", levelAdapter.selectedKey);
        return bundle;
    }

    @Override
    public final void initViews(View view) {
        ImageView skillImg = view.findViewById(R.id.image);
        skillImg.setImageBitmap(skillImage);

        // description
        TextView description = view.findViewById(R.id.description);
        description.setText(skill.getDescription());
        if (hideDetails) {
            view.findViewById(R.id.bottom_group).setVisibility(View.GONE);
        } else {
            ListView talentsList = view.findViewById(R.id.list_talents);

            TreeMap<String, Integer> talents = new TreeMap<>();
            // A "0" key with value 0 is inserted first so a zero option is always listed. If the
            // skill's talents also contain "0", putAll overwrites its value.
            talents.put("0", 0);
            talents.putAll(skill.getTalents());
            // The initial selection comes from skillsModel, and both lists use its isPercentage
            // flag for formatting.
            talentAdapter = new SkillOptionAdapter(getContext(), talents, skillsModel.getTalent(), skillsModel.isPercentage());
            talentsList.setAdapter(talentAdapter);
            talentsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String newKey = (String) talentAdapter.getItem(position);
                    // A tap only changes which key is marked, and notifyDataSetChanged redraws the
                    // radio images. Nothing is written back until getExtras is read.
                    talentAdapter.selectedKey = newKey;
                    talentAdapter.notifyDataSetChanged();
                }
            });

            ListView levelsList = view.findViewById(R.id.list_levels);
            TreeMap<String, Integer> levels = new TreeMap<>();
            // Unlike the talents, the levels get no added zero entry. Copying them into a new
            // TreeMap sorts them by key.
            levels.putAll(skill.getLevels());
            levelAdapter = new SkillOptionAdapter(getContext(), levels, skillsModel.getLevel(), skillsModel.isPercentage());
            levelsList.setAdapter(levelAdapter);
            levelsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String newKey = (String) levelAdapter.getItem(position);
                    levelAdapter.selectedKey = newKey;
                    levelAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        // Keeps the soft keyboard hidden when the dialog window opens. The null check skips this
        // when the dialog has no window.
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
