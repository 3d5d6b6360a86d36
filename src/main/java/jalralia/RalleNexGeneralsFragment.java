/*
 * Shows the generals of both sides of a battle report and offers a simulate button.
 * onChildLayoutReady builds an optional footer, finds each side's container and creates a
 * skill-click handler that opens a skill dialog. onRefreshUi then fills in each side's name
 * (coloured by the winner), portrait, gained experience and a grid of talents and skills from the
 * model. It must run after the layout is ready, because it relies on those views and that handler.
 * SkillsAdapter merges talents and skills into one array, talents first, and uses talentCount both
 * to mark talents and to tell the click handler which kind was tapped.
 */
package jalralia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.mvc.view.TabChildFragment;
import app.model.contracts.LeveledItem;
import app.reports.ArmyReportController;
import app.reports.SimpleResultCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity.General;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity.General.GainedXPItem;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity.General.SkillsItem;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity.General.TalentsItem;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity.GeneralData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class RalleNexGeneralsFragment extends TabChildFragment<RalleNexGeneralsEntity, ArmyReportController> implements View.OnClickListener {

    /**
     * Each side's general block in the layout. Every binder searches inside one of these for the
     * same child ids, so both sides share one layout structure.
     */
    public ViewGroup attackerGeneralView;
    public ViewGroup defenderGeneralView;
    public TextView attackerNoGeneralText;
    public TextView defenderNoGeneralText;
    /**
     * Built in onChildLayoutReady and handed to each SkillsAdapter made by bindSkills, so
     * bindSkills must not run before the layout is ready.
     */
    public SkillClickListener skillClickHandler;

    @Override
    public final int getViewId() {
        return R.layout.view_military_report_generals;
    }

    @Override
    public final void onChildLayoutReady(View view) {

        // Collects footer buttons. Only the simulate button can be added, so an empty list means
        // the footer is hidden.
        ArrayList views = new ArrayList();
        // When there is no parent view, no simulate button is offered.
        RalleNexView ralleNexFragment = (RalleNexView)getParentFragment();
        if(null!=ralleNexFragment){
            if(ralleNexFragment.simulationAdded && !isInTutorial){
                IOButton simulate = new IOButton(getActivity());
                simulate.setText(R.string.simulate);
                // The id 3 is the value onClick switches on. Changing one without the other leaves
                // the button doing nothing.
                simulate.setId(3);
                simulate.setOnClickListener(this);
                views.add(simulate);
            }
        }
        if(views.size()>0){
            TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity(), null);
            twoColumnsLayout.setViews(views);
            addFooterView(twoColumnsLayout);
            showFooter();
        }else{
            hideFooter();
        }

        attackerGeneralView = (ViewGroup)view.findViewById(R.id.attacker_general);
        defenderGeneralView = (ViewGroup)view.findViewById(R.id.defender_general);

        // Both containers hold a child with the same id, so the lookup is scoped to each container
        // instead of the whole fragment view.
        attackerNoGeneralText = (TextView)attackerGeneralView.findViewById(R.id.no_general);
        defenderNoGeneralText = (TextView)defenderGeneralView.findViewById(R.id.no_general);

        skillClickHandler = new SkillClickListener() {
            @Override
            public void onSkillClick(LeveledItem skill, boolean isTalent) {
                RalleNexSkillDialog.newInstance(skill, isTalent).show(mCallbackSafeFragmentManager, "skillsDialog");
            }
        };
    }

    @Override
    public final void onRefreshUi() {
        // The placeholder is only ever made visible here, never hidden again. The binders below
        // still run with null data and fall back to their defaults.
        if (model.attacker == null) {
            attackerNoGeneralText.setVisibility(View.VISIBLE);
        }
        if (model.defender == null) {
            defenderNoGeneralText.setVisibility(View.VISIBLE);
        }
        bindGeneralName(attackerGeneralView, model.attacker, true);
        bindGeneralName(defenderGeneralView, model.defender, false);
        bindGeneralView(attackerGeneralView, model.attacker);
        bindGeneralView(defenderGeneralView, model.defender);
        bindExperience(attackerGeneralView, model.attacker);
        bindExperience(defenderGeneralView, model.defender);
        bindSkills(attackerGeneralView, model.attacker);
        bindSkills(defenderGeneralView, model.defender);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    public final void bindGeneralName(ViewGroup generalView, GeneralData generalData, boolean isAttacker) {
        TextView walkName = (TextView) generalView.findViewById(R.id.name);
        // Green for the winning side, red for the other
        int color = (isAttacker ? model.isAttackerWinner() : !model.isAttackerWinner()) ?
                R.drawable.green : R.drawable.red;
        walkName.setBackgroundResource(color);
        // A null at any link of the chain shows "-" instead of a name.
        if (generalData != null && generalData.getGeneral() != null
                && generalData.getGeneral().getName() != null) {
            walkName.setText(generalData.getGeneral().getName());
        } else {
            walkName.setText("-");
        }
    }

    /**
     * When there is no image path, an empty General is set and then reset, so the view does not
     * keep a portrait from an earlier binding. The view is disabled in both branches.
     */
    public static void bindGeneralView(ViewGroup generalView, GeneralData generalData) {
        final MeldeNorView generalMeldeNorView = (MeldeNorView) generalView.findViewById(R.id.military_report_general_view);
        if (generalData != null && generalData.getGeneral() != null && generalData.getGeneral().getImgPath() != null) {
            generalMeldeNorView.setIsGeneral(true);
            generalMeldeNorView.setPerson(generalData.getGeneral(), false);
        } else {
            final General nullObject = new General();
            generalMeldeNorView.setPerson(nullObject, false);
            generalMeldeNorView.resetPerson();
        }
        generalMeldeNorView.setEnabled(false);
    }

    /**
     * Only the first gained-XP entry is shown. With no data at all, the group is GONE and gives up
     * its space. With data but no XP entries, it is INVISIBLE and keeps its space.
     */
    public static void bindExperience(ViewGroup generalView, GeneralData generalData) {
        if (generalData != null) {
            final TextView experienceText = (TextView) generalView.findViewById(R.id.battle_experience);
            GainedXPItem[] arr = generalData.getGeneral().getGainedXP();
            if (null != arr && arr.length > 0) {
                Integer xp = arr[0].getValue();
                experienceText.setText(NumberUtils.wholeFormat.format(xp));
            } else {
                final ViewGroup experienceRoot = (ViewGroup) generalView.findViewById(R.id.experience_group);
                experienceRoot.setVisibility(View.INVISIBLE);
            }
        } else {
            final ViewGroup experienceRoot = (ViewGroup) generalView.findViewById(R.id.experience_group);
            experienceRoot.setVisibility(View.GONE);
        }
    }

    public final void bindSkills(ViewGroup generalView, GeneralData generalData) {
        // Null data skips binding, so the grid keeps whatever adapter it had. Otherwise a new
        // adapter replaces the old one on every refresh.
        if (generalData != null) {
            ExpandableHeightGridView skillsGrid = (ExpandableHeightGridView) generalView
                    .findViewById(R.id.skills_grid);
            SkillsAdapter skillsAdapter = new SkillsAdapter(getActivity(), generalData.getGeneral().getTalents(),
                    generalData.getGeneral().getSkills(), skillClickHandler);
            skillsGrid.setAdapter(skillsAdapter);
        }
    }

    @Override
    public final void enableTutorialWait() {
        // Creates the Bundle on demand so the flag can be stored before the superclass call.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.enableTutorialWait();
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        switch (view.getId()) {
        case 3:
            // Bundle.getBoolean and getInt return false and 0 for missing keys. Without the flag,
            // the report id is sent to the simulator service, whose result goes to the
            // controller's callback.
            if(params.getBoolean("simulation_battle")){
                closeView();
            }else{
                int id =  params.getInt("military_report_id");
                SimulatorAsyncService asyncService = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,new SimpleResultCallback(this.controller.callback));
                asyncService.loadSimulator(id);
            }

            break;
        default:
            break;
        }
    }

    public interface SkillClickListener {
        void onSkillClick(LeveledItem skill, boolean isTalent);
    }

    /**
     * Feeds the skills grid. Each cell shows an item's icon, label, level and a talent mark, and a
     * tap on the icon is reported to the listener.
     */
    public static final class SkillsAdapter extends BaseAdapter {
        /**
         * Defaults to 0, so padding is applied only when this public field is set from outside.
         */
        public int paddingPx;
        /**
         * Talents followed by skills. For example, 2 talents and 3 skills give 5 entries:
         * positions 0–1 are talents and 2–4 are skills. It stays null when both inputs are null or
         * empty.
         */
        public LeveledItem[] skills;
        public int talentCount;
        public final LayoutInflater inflater;
        public final SkillClickListener listener;

        public SkillsAdapter(Context context,
                TalentsItem[] talents,
                SkillsItem[] skills,
                SkillClickListener listener) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listener = listener;
            int size = 0;
            if (talents != null) {
                talentCount = talents.length;
                size = talents.length;
            }
            if (skills != null) {
                size += skills.length;
            }
            // With a total of 0, the array stays null. The loops below cannot write to it then,
            // because any non-null input is empty.
            if (size != 0) {
                this.skills = new LeveledItem[size];
            }

            // Talents come first, followed by skills
            int i = 0;
            if (talents != null) {
                for (LeveledItem talent : talents) {
                    this.skills[i++] = talent;
                }
            }
            if (skills != null) {
                for (LeveledItem skill : skills) {
                    this.skills[i++] = skill;
                }
            }
        }

        @Override
        public int getCount() {
            // A null array, left when there is nothing to show, counts as zero items.
            return skills == null ? 0 : skills.length;
        }

        @Override
        public Object getItem(int position) {
            return skills[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused. Every widget below is set in both of its branches, so no
            // state from an earlier row shows through.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.military_report_skill_item, parent, false);
            }

            final LeveledItem item = skills[position];

            // Padding is applied only when positive. Otherwise a recycled row keeps whatever
            // padding it already had.
            if (paddingPx > 0) {
                convertView.setPadding(this.paddingPx, this.paddingPx, this.paddingPx,
                        this.paddingPx);
            }

            ImageView skillImage = (ImageView) convertView.findViewById(R.id.talent_img);
            // The drawable is looked up by the item id, formatted to a string through
            // LocaleManager.
            String imageName = LocaleManager.formatLocalized("%s", item.getId());
            skillImage.setImageDrawable(BitmapLoader.getMeldeNorSkillDrawable(
                    parent.getContext(), imageName, true));

            TextView skillBonus = (TextView) convertView.findViewById(R.id.skill_bonus);
            // An empty label hides the bonus text instead of showing a blank.
            if (!item.getLabel().isEmpty()) {
                skillBonus.setText(item.getLabel());
                skillBonus.setVisibility(View.VISIBLE);
            } else {
                skillBonus.setVisibility(View.GONE);
            }

            ImageView talentImage = (ImageView) convertView.findViewById(R.id.talent_mark);
            // Positions below talentCount are talents. With talentCount 2, position 1 is marked
            // and position 2 is not.
            if (position < talentCount) {
                talentImage.setVisibility(View.VISIBLE);
            } else {
                talentImage.setVisibility(View.GONE);
            }

            TextView skillLevel = (TextView) convertView.findViewById(R.id.level);
            // Levels of zero or below hide the level text.
            if (item.getLevel() > 0) {
                skillLevel.setVisibility(View.VISIBLE);
                skillLevel.setText(String.valueOf(item.getLevel()));
            } else {
                skillLevel.setVisibility(View.GONE);
            }

            // A new listener is attached on every call and replaces the one left on a recycled
            // view. It captures this call's position and item, so taps report the right entry.
            skillImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        boolean isTalent = position < talentCount;
                        listener.onSkillClick(item, isTalent);
                    }
                }
            });

            return convertView;
        }

    }

}
