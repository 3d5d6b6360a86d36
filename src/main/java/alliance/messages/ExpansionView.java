/*
 * Shows a completed expansion building message: the province, the terrain type, terrain modifier
 * and governor skill bonus lists, and the first special bonus. Text views and lists are bound once
 * the layout is ready. onRefreshUi fills them from the model and hides empty sections. When the
 * current village type is not 0, a go-there footer is shown, and its button sends a controller
 * command for the message's village.
 */
package alliance.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.callback3.AllianceInvitationController;
import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.entity.messages.system.IExpansionItem;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class ExpansionView extends AbstractView<MessagesSystemExpansionEntity, AllianceInvitationController> implements
        View.OnClickListener {

    public ExpandableHeightListView terrainModifiersList;
    public ExpandableHeightListView governorSkillsList;
    public TextView provinceText;
    public TextView terrainTypeText;
    public TextView governorSkillsText;
    public TextView specialBonusTitleText;
    public TextView specialBonusDescriptionText;

    public ExpansionView() {
        super();
        baseFooterLayout = R.layout.go_there_footer;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        // With currentVillageType 0, the footer is hidden and its button never gets this listener,
        // so no click from it reaches onClick.
        if (PelriRelV6App.currentVillageType == 0) {
            hideFooter();
        } else {
            ((Button) v.findViewById(R.id.go_to_location_btn)).setOnClickListener(this);
            showFooter();
        }
        terrainModifiersList = (ExpandableHeightListView) v.findViewById(R.id.expansion_terrain_modifiers);
        // Divider height 0 on both lists draws no spacing between rows.
        terrainModifiersList.setDividerHeight(0);
        governorSkillsList = (ExpandableHeightListView)
                v.findViewById(R.id.expansion_governor_skills_bonuses);
        governorSkillsList.setDividerHeight(0);
        provinceText = (TextView) v.findViewById(R.id.expansion_province);
        terrainTypeText = (TextView) v.findViewById(R.id.expansion_terrain_type);
        governorSkillsText = (TextView) v.findViewById(R.id.expansion_governor_skills);
        specialBonusTitleText = (TextView) v.findViewById(R.id.special_bonus_title);
        specialBonusDescriptionText = (TextView) v.findViewById(R.id.special_bonus_description);
    }

    @Override
    public final void onRefreshUi() {
        provinceText.setText(String.format(getStringRes(R.string.msg_expansion_building_compleate),
                model.getProvinceName()));
        terrainTypeText.setText(model.getTerrainType() + " " + getStringRes(R.string.msg_expansion_terrain));
        // One factory serves both adapters. It colors values only for terrain modifier items, so
        // governor skill values keep the layout's text color.
        TerrainModifierAdapterFactory factory = new TerrainModifierAdapterFactory();
        MessagesSystemExpansionEntity.GovernorSkillBonusesItem[] governorSkills = model.getGovernorSkillBonuses();
        MessagesSystemExpansionEntity.TerrainModifiersItem[] terrainModifiers = model.getTerrainModifiers();
        // A null or empty modifier array hides the list. Otherwise the list gets a fresh adapter
        // on every refresh.
        if (terrainModifiers != null && terrainModifiers.length != 0) {
            GenericArrayAdapter terrainModifiersAdapter = new GenericArrayAdapter<>(getActivity(), factory,
                    terrainModifiers);
            terrainModifiersList.setAdapter(terrainModifiersAdapter);
        } else {
            terrainModifiersList.setVisibility(View.GONE);
        }
        // The governor skills heading and list are shown or hidden together.
        if (governorSkills != null && governorSkills.length != 0) {
            governorSkillsText.setText(getStringRes(R.string.msg_expansion_governor_skill_bonuses));
            GenericArrayAdapter skillsAdapter = new GenericArrayAdapter<>(getActivity(), factory, governorSkills);
            governorSkillsList.setAdapter(skillsAdapter);
        } else {
            governorSkillsText.setVisibility(View.GONE);
            governorSkillsList.setVisibility(View.GONE);
        }
        MessagesSystemExpansionEntity.SpecialBonus[] specialBonusItems = model.getSpecialBonuses();
        // Only the first special bonus is shown. With none, the title and description keep their
        // layout visibility.
        if (specialBonusItems != null && specialBonusItems.length != 0) {
            specialBonusTitleText.setText(specialBonusItems[0].getTitle());
            specialBonusTitleText.setVisibility(View.VISIBLE);
            specialBonusDescriptionText.setText(specialBonusItems[0].getText());
            specialBonusDescriptionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_expansion;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        int villageType = model.getVillageType();
        // Village types 1 through 5 all send command 1 with the model's village id. Any other type
        // makes the click do nothing beyond playing the sound.
        switch (villageType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                controller.sendCommand(model.getVillageId(), 1);
                break;
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_expansion);
    }

    /**
     * Row factory for both lists: inflates list_item_expansion only when no recycled view is
     * given, then sets the text and value from the IExpansionItem.
     */
    public final class TerrainModifierAdapterFactory implements app.ui.adapter.ViewFactory {
        @Override
        public final View inflate2(LayoutInflater inflater, int position, Object o,
                             View view, ViewGroup parent) {
            IExpansionItem item = (IExpansionItem) o;
            View layout = view;
            if (layout == null) {
                layout = inflater.inflate(R.layout.list_item_expansion, parent, false);
            }
            TextView text = (TextView) layout.findViewById(R.id.expansion_terrain_modifier);
            TextView textValue = (TextView) layout.findViewById(R.id.expansion_terrain_modifier_value);
            text.setText(item.getText());
            textValue.setText(item.getValue());
            // A terrain modifier value is green when isPositive is true and red otherwise.
            if (item instanceof MessagesSystemExpansionEntity.TerrainModifiersItem) {
                if (item.isPositive()) {
                    textValue.setTextColor(getResources().getColor(R.color.TextColorGreen));
                } else {
                    textValue.setTextColor(getResources().getColor(R.color.TextColorRed));
                }
            }
            return layout;
        }
    }
}
