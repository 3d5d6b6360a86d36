/*
 * Shows the two sides of a battle simulation as two lists, each headed by a general row and
 * followed by that side's skill rows. populateAttackers and populateDefenders build each list from
 * inherited getters keyed by isUserAttacker and sidesSwapped. They create a GeneralsAdapter on the
 * first call and swap its items on later calls. Presenter results, tab switches, UI refreshes and
 * dialog clicks all end in setGeneralInfo or in those populate methods. While firstLoad or the
 * static forceRefresh flag is set, the next onRefreshUi reapplies both generals from the model and
 * then clears the flags.
 */
package app.simulator.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public class SimulatorFragment2 extends AbstractSimulatorFragment {

    /**
     * Read and reset only in onRefreshUi here; because it is static, every instance of this
     * fragment shares it.
     */
    public static boolean forceRefresh;

    /**
     * Each adapter is null until the first populate call for its column; onTabSwitched nulls both,
     * so the next populate builds new adapters and calls setAdapter again.
     */
    public GeneralsAdapter attackerAdapter, defenderAdapter;
    /**
     * True until the first onRefreshUi completes, so the model's generals are applied on first
     * display even without forceRefresh.
     */
    public boolean firstLoad = true;

    /**
     * Rebuilds the skill list of one side in the order of all available skills
     * and refreshes that side's adapter
     */
    public static void refreshSkillList(SimulatorFragment2 fragment, boolean showAttacker) {
        // The flag chooses between getSkillList and getAlternateSkillList, the same pair that
        // populateAttackers and populateDefenders read.
        List<SkillsModel> skillList;
        if (showAttacker) {
            skillList = fragment.getSkillList(fragment.isUserAttacker, fragment.sidesSwapped);
        } else {
            skillList = fragment.getAlternateSkillList(fragment.isUserAttacker, fragment.sidesSwapped);
        }

        SimulatorEntity.GeneralSkill[] allSkills = fragment.model.getParameters().getGeneralSkills();
        List<SkillsModel> tempSkillList = new ArrayList<>();
        // Each available skill gets exactly one row, in catalogue order, and indexOf matches via
        // SkillsModel.equals. A match keeps the existing model instance, and a miss adds a fresh
        // one. For example, available [A, B, C] with current [C, A] gives [A, B, C], where A and C
        // are the old objects and B is new.
        for (SimulatorEntity.GeneralSkill skill : allSkills) {
            SkillsModel m = new SkillsModel(skill, null, null);
            int index = skillList.indexOf(m);
            if (index != -1) {
                m = skillList.get(index);
            }
            tempSkillList.add(m);
        }
        // The list is changed in place rather than replaced, so the same list object the getter
        // returned now holds the new order.
        skillList.clear();
        skillList.addAll(tempSkillList);

        // refresh the list
        if (showAttacker) {
            // Repopulating copies the reordered list into a new items list for that column's
            // adapter.
            fragment.populateAttackers();
        } else {
            fragment.populateDefenders();
        }
    }

    /**
     * Gives the listener classes access to the fragment's controller.
     */
    public static Presenter getPresenter(SimulatorFragment2 fragment) {
        // The cast assumes the controller is a Presenter; any other type throws
        // ClassCastException.
        return (Presenter) fragment.controller;
    }

    /**
     * Returns the same cast controller as getPresenter.
     */
    public static Presenter getControllerFrom(SimulatorFragment2 fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * Returns the same cast controller as getPresenter.
     */
    public static Presenter controllerFor(SimulatorFragment2 fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * Fill and set adapter with new values for attackers category
     * based on information already loaded
     */
    public final void populateAttackers() {
        // A new list is built on every call, so the adapter's items are never the skill list
        // object itself. Row 0 holds the general, which the bind code treats as an empty slot when
        // it is null, and later rows hold skills.
        ArrayList<Object> items = new ArrayList<>();
        GeneralsAdapter adapter = attackerAdapter;
        if (adapter == null) {
            items.add(getGeneralInfoFor(isUserAttacker, sidesSwapped));
            items.addAll(getSkillList(isUserAttacker, sidesSwapped));
            // The first call creates the adapter with side flag true and attaches it to
            // attackerList.
            attackerAdapter = new GeneralsAdapter(getContext(), items, true, new SkillSelection(this, true));
            attackerList.setAdapter(attackerAdapter);
        } else {
            items.add(getGeneralInfoFor(isUserAttacker, sidesSwapped));
            items.addAll(getSkillList(isUserAttacker, sidesSwapped));
            // Later calls replace all items and redraw every row, since the skill count may have
            // changed.
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fill and set adapter with new values for defenders category
     * based on information already loaded
     */
    public final void populateDefenders() {
        ArrayList<Object> items = new ArrayList<>();
        GeneralsAdapter adapter = defenderAdapter;
        if (adapter == null) {
            // Mirrors populateAttackers, but uses the alternate getters, side flag false and
            // defenderList.
            items.add(getAlternateGeneralInfo(isUserAttacker, sidesSwapped));
            items.addAll(getAlternateSkillList(isUserAttacker, sidesSwapped));
            defenderAdapter = new GeneralsAdapter(getContext(), items, false, new SkillSelection(this, false));
            defenderList.setAdapter(defenderAdapter);
        } else {
            items.add(getAlternateGeneralInfo(isUserAttacker, sidesSwapped));
            items.addAll(getAlternateSkillList(isUserAttacker, sidesSwapped));
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResult(Bundle dataHolder, Object data) {
        super.onResult(dataHolder, data);
        if (data instanceof GeneralInfoEntity) {
            // The flag is removed after it is read, so a later result cannot reuse it. If the flag
            // is absent, getBoolean gives false and the general goes to the defender column.
            boolean chosenGeneralForLeftSide = dataHolder.getBoolean("choosen_general_for_left_side");
            dataHolder.remove("choosen_general_for_left_side");

            GeneralInfoEntity entity = (GeneralInfoEntity) data;
            SimulatorEntity.GeneralInfo generalInfo = entity.getGeneralInfo();
            // A general with id 0 is ignored, so such a result leaves both columns unchanged.
            if (generalInfo.getId() != 0) {
                setGeneralInfo(generalInfo, chosenGeneralForLeftSide);
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // The accounts panel is collapsed as soon as the layout exists, and the handle is given
        // the open image so the two agree.
        AbstractSimulatorFragment.collapseAndHide(accountsInfoLayout, 0L);
        handleButton.setImageResource(R.drawable.simulator_open_handle);
    }

    @Override
    public final void onTabSwitched(Bundle dataHolder, TabChild<? extends Serializable, ? extends Presenter> tabChild) {
        super.onTabSwitched(dataHolder, tabChild);

        if (tabChild instanceof AbstractSimulatorFragment) {
            AbstractSimulatorFragment fragment = (AbstractSimulatorFragment) tabChild;
            // The target fragment receives the same bonus objects, so both tabs read and change
            // shared instances.
            fragment.primaryBonuses = primaryBonuses;
            fragment.secondaryBonuses = secondaryBonuses;
            // Force adapter recreation
            attackerAdapter = null;
            defenderAdapter = null;
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Totals for both sides are recomputed before the lists are rebuilt.
        updateTotals(true);
        updateTotals(false);

        if (firstLoad || forceRefresh) {
            // The model's attacker goes to the attacker column unless the sides are swapped. With
            // sidesSwapped true, the attacker's general lands in the defender column and the
            // defender's general in the attacker column. Each of these calls also repopulates its
            // column.
            setGeneralInfo(model.getAttacker().getGeneral(), !sidesSwapped);
            setGeneralInfo(model.getDefender().getGeneral(), sidesSwapped);
        }

        // Both columns are rebuilt on every refresh, whether or not the generals were reapplied
        // above.
        populateAttackers();
        populateDefenders();
        // The flags are cleared only after the rebuild, so each setting of forceRefresh triggers
        // one reapply.
        firstLoad = false;
        forceRefresh = false;
    }

    @Override
    public final void applyParams(Bundle dataHolder) {
        super.applyParams(dataHolder);
        if (dataHolder.containsKey("choosen_general")) {
            // The id is read and removed, so a later applyParams with the same bundle does not
            // start the load again; the remaining bundle goes to the service.
            final int choosenGeneralId = dataHolder.getInt("choosen_general");
            dataHolder.remove("choosen_general");
            controller.createSimulatorService(dataHolder).loadGeneralInfo(choosenGeneralId);
        }
    }

    @Override
    public final void onClick(View v) {
        // The superclass handles its own clicks first; ids not matched below need no further
        // action here.
        super.onClick(v);
        if (v.getId() == R.id.add_attacker_item || v.getId() == R.id.add_defender_item) {
            // One branch serves both add buttons, and this flag records which column was tapped.
            final boolean attackerTalent = v.getId() == R.id.add_attacker_item;
            ArrayList<ChooseTalentItem> talents = new ArrayList<>();
            // Every available skill becomes a choice. It is marked selected when that column's
            // skill list contains a SkillsModel built from the skill's id, a check that goes
            // through SkillsModel.equals.
            for (SimulatorEntity.GeneralSkill skill : model.getParameters().getGeneralSkills()) {
                ChooseTalentItem talentItem = new ChooseTalentItem();
                talentItem.setType(skill.id);
                String skillType = skill.id;
                // mark the already chosen talents
                talentItem.setSelected((attackerTalent ? getSkillList(isUserAttacker, sidesSwapped)
                        : getAlternateSkillList(isUserAttacker, sidesSwapped)).contains(new SkillsModel(skillType)));
                talents.add(talentItem);
            }
            // The bundle configures the dialog's positive and negative buttons, its title and its
            // scrollable layout.
            Bundle bundle = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id",
                    R.string.attack_select, "positive_bnt", true);
            bundle.putInt("negative_btn_txt_id", R.string.cancel);
            bundle.putBoolean("negative_bnt", true);
            bundle.putInt("title_txt_id", R.string.choose_skills);
            bundle.putInt("layout_r_id_scrollable", R.layout.simulator_choose_army);
            TalentChooserDialog dialog = DialogFactory.createDialog(TalentChooserDialog.class, bundle, null);
            dialog.talents = talents;
            // The listener is given the fragment and the column flag.
            dialog.listener = new TalentChoiceDialogListener(this, attackerTalent);
            dialog.show(getChildFragmentManager(), "choose_talent_tag");
        } else if (v.getId() == R.id.attacker_actions || v.getId() == R.id.defender_actions) {
            final boolean isAttacker = v.getId() == R.id.attacker_actions;
            // Each action pairs a label with a numeric code; the listener created below receives
            // the fragment and the column flag.
            ActionSelectDialog actionSelectDialog =
                    ActionSelectDialog.create(Arrays.asList(
                            new ActionSelectDialog.ActionItem(R.string.simulator_put_general, 7),
                            new ActionSelectDialog.ActionItem(R.string.simulator_show_all, 4),
                            new ActionSelectDialog.ActionItem(R.string.simulator_remove_all, 5),
                            new ActionSelectDialog.ActionItem(R.string.simulator_clear_all, 6)));
            actionSelectDialog.listener = new ActionChoiceDialogListener(this, isAttacker);
            actionSelectDialog.show(getChildFragmentManager(), "choose_action");
        }
    }

    @Override
    public final void setGeneralInfo(SimulatorEntity.GeneralInfo generalInfo, boolean isAttacker) {
        // After the superclass call, only the affected column is repopulated, so its header row
        // picks up the new general.
        super.setGeneralInfo(generalInfo, isAttacker);
        if (isAttacker) {
            populateAttackers();
        } else {
            populateDefenders();
        }
    }

    /**
     * Adapter for one column, where items holds the general at index 0 and SkillsModel entries
     * after it. getItemViewType, onCreateViewHolder and onBindViewHolder all rely on that layout
     * and cast by position, so a list not built this way would fail on the casts.
     */
    public static final class GeneralsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final LayoutInflater inflater;
        public final Context context;
        public final SkillSelection listener;
        public final boolean isAttacker;
        /**
         * The populate methods replace this list and then call notifyDataSetChanged; a null list
         * gives zero rows.
         */
        public ArrayList<Object> items;

        public GeneralsAdapter(Context context, ArrayList<Object> items, boolean attacker, SkillSelection listener) {
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.context = context;
            this.listener = listener;
            isAttacker = attacker;
        }

        @Override
        public final int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Type 0 is the general header and type 1 is a skill row; onCreateViewHolder inflates
            // by this value.
            if (position == 0)
                return 0;
            else return 1;

        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (position == 0) {
                GeneralViewHolder generalViewHolder = (GeneralViewHolder) holder;

                SimulatorEntity.GeneralInfo generalInfo = (SimulatorEntity.GeneralInfo) items.get(position);
                if (generalInfo == null) {
                    // An empty slot gets a placeholder portrait, has no close button, crown or
                    // level, and has its border layer cleared to transparent.
                    generalViewHolder.realPortrait.setImageResource(R.drawable.img_empty_portrait);
                    generalViewHolder.portrait.setOnClickListener(null);
                    generalViewHolder.closeButton.setVisibility(View.GONE);
                    generalViewHolder.crownIcon.setVisibility(View.INVISIBLE);
                    generalViewHolder.levelText.setVisibility(View.GONE);
                    generalViewHolder.portrait.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    // The picture is loaded from a path formed by prefixing the image name, so an
                    // image named x.png gives great_people/xhdpi/x.png.
                    BitmapDrawable img = BitmapLoader.loadDrawable(context, LocaleManager.formatLocalized("%s%s", "great_people/xhdpi/", generalInfo.getImg()));
                    generalViewHolder.realPortrait.setImageDrawable(img);
                    generalViewHolder.realPortrait.setOnClickListener(new GeneralProfileClickListener(this, position));
                    // Emperor is checked first, so it wins when both flags are set. INVISIBLE
                    // rather than GONE keeps the crown's space in the layout.
                    if (generalInfo.isEmperor()) {
                        generalViewHolder.crownIcon.setVisibility(View.VISIBLE);
                        generalViewHolder.crownIcon.setImageResource(R.drawable.img_unit_crown);
                    } else if (generalInfo.isHeir()) {
                        generalViewHolder.crownIcon.setVisibility(View.VISIBLE);
                        generalViewHolder.crownIcon.setImageResource(R.drawable.img_unit_crown_inheritor);
                    } else {
                        generalViewHolder.crownIcon.setVisibility(View.INVISIBLE);
                    }
                    // border color
                    int r_id = R.drawable.img_great_man_border_normal;
                    String rarity = generalInfo.getRarity();
                    // A null rarity and any unrecognised value both keep the normal border.
                    if (rarity != null) {
                        switch (rarity) {
                            case "legendary":
                                r_id = R.drawable.img_great_man_border_legendary;
                                break;
                            case "divine":
                                r_id = R.drawable.img_great_man_border_divine;
                                break;
                            case "epic":
                                r_id = R.drawable.img_great_man_border_epic;
                                break;
                            case "rare":
                                r_id = R.drawable.img_great_man_border_rare;
                                break;
                            case "normal":
                            default:
                                r_id = R.drawable.img_great_man_border_normal;
                                break;
                        }
                    }
                    // The portrait view carries the rarity border, while realPortrait carries the
                    // loaded picture.
                    generalViewHolder.portrait.setImageResource(r_id);

                    generalViewHolder.closeButton.setVisibility(View.VISIBLE);
                    generalViewHolder.closeButton.setOnClickListener(new ClearSideClickListener(this, position));
                    generalViewHolder.levelText.setVisibility(View.VISIBLE);
                    generalViewHolder.levelText.setText(String.valueOf(generalInfo.getLevel()));
                }
                // The change button is wired for both empty and filled slots, so a general can
                // also be chosen into an empty column.
                generalViewHolder.changeButton.setOnClickListener(new AttackGeneralClickListener(this, position));

            } else {
                TalentViewHolder talentViewHolder = (TalentViewHolder) holder;

                SkillsModel m = (SkillsModel) items.get(position);
                boolean showLevel = true;
                // These three skill types show no figures; their icon is requested without a level
                // and their info group is hidden.
                if (m.getType().equals("emperor") || m.getType().equals("heir") || m.getType().equals("disgraceful")) {
                    showLevel = false;
                }
                BitmapDrawable img = BitmapLoader.getMeldeNorSkillDrawable(context, m.getType(), showLevel);

                talentViewHolder.talentIcon.setImageDrawable(img);

                if (showLevel) {
                    talentViewHolder.infoGroup.setVisibility(View.VISIBLE);
                    String levelText = "-";
                    // The level figure comes from levelBonuses under the current level key, and a
                    // missing entry leaves "-". For percentages, a plus sign appears only when the
                    // value is positive, so 15 gives +15%, -5 gives -5% and 0 gives 0%.
                    if (m.getLevel() != null && m.getLevelBonuses() != null && m.getLevelBonuses().size() > 0) {
                        Integer level = (Integer) m.getLevelBonuses().get(m.getLevel());
                        if (level != null) {
                            if (m.isPercentage()) {
                                levelText = level > 0 ? LocaleManager.formatLocalized("+%d%%", level) : LocaleManager.formatLocalized("%d%%", level);
                            } else {
                                levelText = LocaleManager.formatLocalized("%d", level);
                            }

                        }
                    }
                    talentViewHolder.levelCount.setText(levelText);
                    String talentText = "-";
                    if (m.getTalent() != null && m.getTalentBonuses() != null && m.getTalentBonuses().size() > 0) {
                        // Unlike the level, a missing talent entry is shown as 0 or 0% rather than
                        // "-".
                        Integer talent = (Integer) m.getTalentBonuses().get(m.getTalent());
                        if (talent == null)
                            talent = 0;
                        if (m.isPercentage()) {
                            talentText = talent > 0 ? LocaleManager.formatLocalized("+%d%%", talent) : LocaleManager.formatLocalized("%d%%", talent);
                        } else {
                            talentText = LocaleManager.formatLocalized("%d", talent);
                        }
                    }
                    talentViewHolder.talentCount.setText(talentText);
                } else {
                    // INVISIBLE keeps the group's space, so special skill rows stay the same size
                    // as the others.
                    talentViewHolder.infoGroup.setVisibility(View.INVISIBLE);
                }

                // Both listeners capture the position bound here, together with this adapter.
                talentViewHolder.talentIcon.setOnClickListener(new SkillClickListener(this, position));
                talentViewHolder.closeButton.setOnClickListener(new SkillRemoveClickListener(this, position));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            // viewType 0 inflates the general layout, and any other value inflates the skill
            // layout.
            if (viewType == 0) {
                holder = new GeneralViewHolder(inflater.inflate(R.layout.simulator_general_item, viewGroup, false));
            } else {
                holder = new TalentViewHolder(inflater.inflate(R.layout.simulator_talent_item, viewGroup, false));
            }
            return holder;
        }

        public static final class GeneralViewHolder extends RecyclerView.ViewHolder {
            public final ImageView realPortrait;
            public final ImageView portrait;
            public final ImageButton closeButton;
            public final ImageButton changeButton;
            public final TextView levelText;
            public final ImageView crownIcon;

            public GeneralViewHolder(View view) {
                super(view);
                // The general row holds two images, portrait and realPortrait, which the bind code
                // fills separately.
                portrait = view.findViewById(R.id.general_image);
                realPortrait = view.findViewById(R.id.general_image_real);
                closeButton = view.findViewById(R.id.close_button);
                changeButton = view.findViewById(R.id.change_button);
                levelText = view.findViewById(R.id.general_level);
                crownIcon = view.findViewById(R.id.crown);
            }
        }

        public static final class TalentViewHolder extends RecyclerView.ViewHolder {
            public final ImageView talentIcon;
            public final ImageButton closeButton;
            public final TextView talentCount;
            public final TextView levelCount;
            public final RelativeLayout infoGroup;

            public TalentViewHolder(View view) {
                super(view);
                talentIcon = view.findViewById(R.id.talent_icon);
                closeButton = view.findViewById(R.id.close_button);
                talentCount = view.findViewById(R.id.talent_count);
                levelCount = view.findViewById(R.id.level_count);
                infoGroup = view.findViewById(R.id.info_group);
            }
        }
    }
}
