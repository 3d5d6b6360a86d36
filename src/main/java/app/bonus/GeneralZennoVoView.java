/*
 * Shows the general's tab of a spy report: a portrait view, the general's name and a list of the
 * general's skills and talents. onChildLayoutReady finds the views and hides them. onRefreshUi
 * reads the general from the model, fills the skill adapter and registers a GeneralLayoutListener,
 * which fills the portrait and name and shows all three views after the next layout pass. The
 * general field is the state shared between the refresh and that listener, so onChildLayoutReady
 * must run before onRefreshUi and the listener.
 */
package app.bonus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.ArrayUtils;

import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.GeneralZennoVoController;
import app.mvc.view.TabChildFragment;
import app.ui.adapter.ViewHolderArrayAdapter;

public class GeneralZennoVoView extends TabChildFragment<ZennoVoEntity, GeneralZennoVoController> {
    /**
     * Set by onRefreshUi and read later by GeneralLayoutListener; null until the first refresh.
     */
    public ZennoVoEntity.General general;
    public MeldeNorView generalView;
    public TextView greatPersonName;
    public ListView spyListView;
    /**
     * Created once in onChildLayoutReady and given new items on each refresh.
     */
    public GovernorSkillAdapter skillAdapter;

    public GeneralZennoVoView() {
        super();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The general view, skill list and name all start GONE. GeneralLayoutListener reveals
        // them together after the first layout that follows refreshData.
        generalView = (MeldeNorView) view
                .findViewById(R.id.espionage_report_general);
        generalView.setVisibility(View.GONE);
        spyListView = (ListView) view
                .findViewById(R.id.espionage_general_spy_listview);
        skillAdapter = new GeneralZennoVoView.GovernorSkillAdapter(
                this.getActivity());
        spyListView.setAdapter(skillAdapter);
        spyListView.setVisibility(View.GONE);
        greatPersonName = (TextView) view
                .findViewById(R.id.espionage_great_person_name);
        greatPersonName.setVisibility(View.GONE);
    }

    @Override
    public final void onRefreshUi() {
        // Requires a holding with a non-null general; ZennoVoFragment shows this tab only in
        // that case. The field is kept because GeneralLayoutListener reads it later.
        ZennoVoEntity.General modelGeneral = general = model.getHolding().getGeneral();
        // The list is fed one array built from the general's skills and its talents; modelGeneral
        // and general are the same object here.
        SpyGovernorSkill[] skills = (SpyGovernorSkill[]) ArrayUtils.concat(
                SpyGovernorSkill.class, modelGeneral.getSkills(),
                new SpyGovernorSkill[][]{general.getTalents()});
        skillAdapter.setItems(skills);
        // A new listener is added on each refresh, and each one removes itself after its first
        // call, so listeners do not keep running on later layout passes.
        spyListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GeneralLayoutListener(this));
    }

    @Override
    public final void enableTutorialWait() {
        // params may still be null here, so a Bundle is created before the flag is written;
        // putBoolean on null would throw a NullPointerException.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh",
                true);
        super.enableTutorialWait();
    }

    @Override
    public final int getViewId() {
        return R.layout.view_general_spy_report;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Read-only list adapter: bindView builds each row from the array passed to setItems, and no
     * row can be selected or clicked.
     */
    public final class GovernorSkillAdapter extends ViewHolderArrayAdapter {
        public GovernorSkillAdapter(FragmentActivity fragmentActivity) {
            // Starts with no items; onRefreshUi supplies them through setItems.
            super(fragmentActivity, null);
        }

        @Override
        public final boolean areAllItemsEnabled() {
            // Together with isEnabled returning false, this tells the ListView that no row is
            // clickable or selectable.
            return false;
        }

        @Override
        public final void bindView(View view, Object item, int position1, int position2,
                                   ViewGroup parent) {
            SpyGovernorSkill skill = (SpyGovernorSkill) item;
            TextView levelFlag = (TextView)
                    ViewUtils2.findChildCached(
                            R.id.talent_level_txt_v,
                            view);
            // A level of zero or below hides the flag; for level 3 the flag shows the text 3 in
            // white on the red flag background.
            int talentLevel = skill.getLevel();
            Fragment fragment = GeneralZennoVoView.this;
            if (talentLevel > 0) {
                String levelStr = LocaleManager.formatLocalized("%s",
                        Integer.valueOf(talentLevel));
                levelFlag.setText(levelStr);
                levelFlag.setVisibility(View.VISIBLE);
                levelFlag.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
                levelFlag.setTextColor(fragment.getResources().getColor(
                        R.color.TextColorWhite));
            } else {
                levelFlag.setVisibility(View.GONE);
            }
            TextView property = (TextView) ViewUtils2.findChildCached(
                    R.id.general_governor_skill_name_level_up, view);
            String name = skill.getName();
            property.setText(name);
            TextView descriptionText = (TextView) ViewUtils2.findChildCached(
                    R.id.general_governor_skill_description, view);
            // Both branches set the visibility, so a reused row view shows or hides the
            // description to match the current skill.
            if (skill.getDescription() != null) {
                String description = skill.getDescription();
                descriptionText.setText(description);
                descriptionText.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }
            ImageView skillImg = (ImageView) ViewUtils2.findChildCached(
                    R.id.profile_talent_img_v, view);
            // The numeric id is turned into a string key for the skill drawable, so id 12 becomes
            // "12".
            String skillId = LocaleManager.formatLocalized("%s", skill.getId());
            skillImg.setImageDrawable(BitmapLoader.getMeldeNorSkillDrawable(
                    fragment.getActivity(), skillId, true));
            skillImg.setPadding(0, 0, 0, 0);
        }

        @Override
        public final int getItemLayout(int position) {
            return R.layout.list_item_general_governor_skills;
        }

        @Override
        public final boolean isEnabled(int position) {
            return false;
        }
    }
}
