/*
 * Dialog for picking one talent from two lists, governor skills and general skills, shown as tabs
 * over a single RecyclerView. newInstance puts the button, title and layout settings into args and
 * stores the lists and the preselected skill as fields. onContentCreated wires the tabs and
 * installs a SkillAdapter on the governor list. Tab clicks swap the adapter's list without
 * replacing the adapter, so its selected skill survives tab switches. getResultArgs reads that
 * selection back.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.util.ImageUtil;

public class SelectTalentDialog extends ConfigurableDialog {
    private IOButton generalButton;
    private IOButton governorButton;
    private ImageView generalDivider;
    private ImageView governorDivider;
    private RecyclerView recyclerView;
    private AlveVioEntity.Skill selectedSkill;
    private ArrayList<AlveVioEntity.Skill> generalSkills;
    private ArrayList<AlveVioEntity.Skill> governorSkills;

    /**
     * Only text, title and layout ids travel in args. The two lists and the preselected skill are
     * set as plain fields after createDialog returns.
     */
    public static SelectTalentDialog newInstance(ArrayList<AlveVioEntity.Skill> governorSkills,
                                                 ArrayList<AlveVioEntity.Skill> generalSkills, AlveVioEntity.Skill selectedSkill) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.attack_general_choose);
        args.putBoolean("positive_bnt", true);
        args.putInt("title_txt_id", R.string.choose_talent);
        args.putInt("layout_r_id_scrollable", R.layout.select_gp_talent);

        SelectTalentDialog dialog = DialogFactory.createDialog(SelectTalentDialog.class, args, null);
        dialog.selectedSkill = selectedSkill;
        dialog.generalSkills = generalSkills;
        dialog.governorSkills = governorSkills;

        return dialog;
    }

    @Override
    public void onContentCreated(View dialogView) {
        super.onContentCreated(dialogView);

        governorDivider = (ImageView) dialogView.findViewById(R.id.goverment_button_divider);
        generalDivider = (ImageView) dialogView.findViewById(R.id.general_button_divider);

        governorButton = (IOButton) dialogView.findViewById(R.id.governor_button);
        // Both tabs skip the button animation, so switching tabs only changes colors, enabled
        // state and dividers.
        governorButton.setSkipAnimation(true);
        governorButton.setOnClickListener(this);

        generalButton = (IOButton) dialogView.findViewById(R.id.general_button);
        generalButton.setSkipAnimation(true);
        generalButton.setOnClickListener(this);

        // The governor tab is selected initially
        setTabState(governorButton, governorDivider, true);
        // Both tabs must be set together. Each call styles only one button and its divider.
        setTabState(generalButton, generalDivider, false);

        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts on the governor list and receives the preselected skill. From then
        // on, the adapter's selected field is the only record of the choice.
        SkillAdapter adapter = new SkillAdapter(getContext(), governorSkills, selectedSkill);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Both tab branches play the click sound, then flip both tabs and swap the list. Any other
        // id, such as the dialog's own buttons, goes to the base class.
        switch (v.getId()) {
            case R.id.general_button:
                soundFx.playSound();
                setTabState(governorButton, governorDivider, false);
                setTabState(generalButton, generalDivider, true);
                showSkills(false);
                break;

            case R.id.governor_button:
                soundFx.playSound();
                setTabState(governorButton, governorDivider, true);
                setTabState(generalButton, generalDivider, false);
                showSkills(true);
                break;

            default:
                super.onClick(v);
        }
    }

    private void showSkills(boolean isGovernor) {
        // The existing adapter is reused, so a skill picked on one tab is still checked if the
        // other tab holds a skill with the same id.
        SkillAdapter adapter = (SkillAdapter) recyclerView.getAdapter();
        if (isGovernor)
            adapter.setSkills(governorSkills);
        else
            adapter.setSkills(generalSkills);
    }

    private void setTabState(IOButton tabButton, ImageView tabDivider, boolean isActive) {
        // The active tab gets white text and is disabled, so tapping it again does nothing, and
        // its divider is hidden. The inactive tab gets the menu color, is enabled and shows its
        // divider.
        if (isActive) {
            tabButton.setTextColor(getResources().getColor(R.color.TextColorWhite));
            tabButton.setEnabled(false);
            tabDivider.setVisibility(View.INVISIBLE);
        } else {
            tabButton.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
            tabButton.setEnabled(true);
            tabDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Bundle getResultArgs() {
        SkillAdapter adapter = (SkillAdapter) recyclerView.getAdapter();
        // This may differ from the preselected skill if the user tapped a row.
        AlveVioEntity.Skill selected = adapter.selected;
        Bundle bundle = new Bundle();
        // With no selection the bundle is empty and has no "result_avatar" key.
        if (selected != null)
            bundle.putSerializable("result_avatar", selected);
        return bundle;
    }

    /**
     * Shows one skill list as radio rows and holds the single selected skill across list swaps.
     */
    final static class SkillAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private ArrayList<AlveVioEntity.Skill> skills;
        private Context context;
        /**
         * Left package-private so the dialog can read the selection directly in getResultArgs.
         */
        AlveVioEntity.Skill selected;

        public SkillAdapter(Context context, ArrayList<AlveVioEntity.Skill> skills, AlveVioEntity.Skill selected) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.skills = skills;
            this.context = context;
            this.selected = selected;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so a tab whose list is null shows empty.
            return skills == null ? 0 : skills.size();
        }

        public void setSkills(ArrayList<AlveVioEntity.Skill> skills) {
            this.skills = skills;
            // A full refresh is used because the whole list is replaced, not edited.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.select_gp_talent_item, parent, false);
            return new SkillViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SkillViewHolder skillViewHolder = (SkillViewHolder) holder;
            final AlveVioEntity.Skill skill = skills.get(position);

            // The skill image is fetched by the skill id turned into a string.
            Drawable drawable = ImageUtil.getSkillsImage(String.valueOf(skill.id), true, context);
            skillViewHolder.image.setImageDrawable(drawable);
            skillViewHolder.titleView.setText(skill.name);
            skillViewHolder.descriptionView.setText(skill.description);

            // Matching is by id, not by reference, so a preselected skill object from elsewhere
            // still checks the row with the same id.
            boolean isChecked = selected != null && selected.id == skill.id;
            skillViewHolder.radioButton.setChecked(isChecked);
            skillViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select the clicked skill and refresh all rows so only one radio button stays checked
                    if (selected == null || selected.id != skill.id) {
                        selected = skill;
                        notifyItemRangeChanged(0, getItemCount());
                    }
                }
            });
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no view lookups.
     */
    private static final class SkillViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public ImageView image;
        public TextView titleView;
        public TextView descriptionView;

        public SkillViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_btn);
            image = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
        }
    }
}
