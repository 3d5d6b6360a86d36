/*
 * Shows a spy report's general as a fragment tab: when the child layout is ready it finds the
 * portrait, name text and skill list and hides them, and each refresh reads the general from the
 * model's holding and hands the adapter an array built from the general's skills and talents. The
 * three views are revealed only inside a one-shot global layout listener, after the list has been
 * laid out. onChildLayoutReady must run before onRefreshUi, which uses the adapter and views
 * created there. The inner adapter binds each row's level flag, name, optional description and
 * image, and taking a reward marks the params bundle so the village opens on the next refresh.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.spy.report.ZennoVoBaseController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewChildUtils;

public class GeneralReportView extends TabFragment<ZennoVoEntity, ZennoVoBaseController> {
    MeldeNorView generalView;
    ListView skillsList;
    TextView nameText;
    private SkillAdapter skillAdapter;
    /**
     * Set on each refresh and read later by the layout listener, so the listener always shows the
     * general from the latest refresh.
     */
    ZennoVoEntity.General general;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_general_spy_report;
    }

    @Override
    public final void onChildLayoutReady(View childView) {
        this.generalView = (MeldeNorView) childView.findViewById(R.id.espionage_report_general);
        // Hidden until onRefreshUi's layout listener has data to show, so empty views never
        // appear.
        this.generalView.setVisibility(View.GONE);
        this.skillsList = (ListView) childView.findViewById(R.id.espionage_general_spy_listview);
        this.skillAdapter = new SkillAdapter(getActivity());
        this.skillsList.setAdapter(this.skillAdapter);
        this.skillsList.setVisibility(View.GONE);
        this.nameText = (TextView) childView.findViewById(R.id.espionage_great_person_name);
        this.nameText.setVisibility(View.GONE);
    }

    @Override
    public final void onRefreshUi() {
        this.general = this.model.getHolding().getGeneral();
        // ArrayUtils.concat receives the skills array plus the talents array wrapped in an outer
        // array, and the combined array becomes the adapter's items.
        this.skillAdapter.setItems(ArrayUtils.concat(GreatPersonSkill.class, (GreatPersonSkill[]) this.general.getSkills(), new GreatPersonSkill[][]{this.general.getTalents()}));
        // Show the general and the skill list once the list has been laid out
        this.skillsList.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            @SuppressLint({"NewApi"})
            public final void onGlobalLayout() {
                // Marked as a general before setPerson receives the data, then disabled so the
                // portrait ignores input.
                GeneralReportView.this.generalView.setIsGeneral(true);
                GeneralReportView.this.generalView.setPerson(GeneralReportView.this.general, false);
                GeneralReportView.this.generalView.setEnabled(false);
                String name = GeneralReportView.this.general.getName();
                GeneralReportView.this.nameText.setText(name);
                GeneralReportView.this.nameText.setVisibility(View.VISIBLE);
                GeneralReportView.this.generalView.setVisibility(View.VISIBLE);
                GeneralReportView.this.skillsList.setVisibility(View.VISIBLE);
                // removeOnGlobalLayoutListener exists only from Jelly Bean, which is why NewApi is
                // suppressed; older devices use the deprecated removeGlobalOnLayoutListener.
                if (DeviceUtils.isJellyBeanOrLater()) {
                    GeneralReportView.this.skillsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    GeneralReportView.this.skillsList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public final void onRewardTaken() {
        // params can be null here, so a bundle is created to hold the flag before
        // super.onRewardTaken runs.
        if (this.params == null) {
            this.params = new Bundle();
        }
        this.params.putBoolean("arg_open_village_on_refresh", true);
        super.onRewardTaken();
    }

    /**
     * Binds one skill or talent per row into the general governor skills layout; no row can be
     * selected.
     */
    private final class SkillAdapter extends ViewStateAdapter {
        public SkillAdapter(Context context) {
            super(context);
        }

        @Override
        public final void bindView(View view, Object data, int position, int viewType, ViewGroup parent) {
            String description;
            GreatPersonSkill skill = (GreatPersonSkill) data;
            TextView skillLevel = (TextView) ViewChildUtils.findChildView(view, R.id.talent_level_txt_v);
            int level = skill.getLevel();
            // Only a positive level shows the red flag, so level 3 shows "3" while level 0 or
            // below hides the flag.
            if (level > 0) {
                skillLevel.setText(LanguageUtils.formatText("%s", new Object[]{Integer.valueOf(level)}));
                skillLevel.setVisibility(View.VISIBLE);
                skillLevel.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
                skillLevel.setTextColor(GeneralReportView.this.getResources().getColor(R.color.TextColorWhite));
            } else {
                skillLevel.setVisibility(View.GONE);
            }
            TextView skillName = (TextView) ViewChildUtils.findChildView(view, R.id.general_governor_skill_name_level_up);
            description = skill.getName();
            skillName.setText(description);
            TextView skillDescription = (TextView) ViewChildUtils.findChildView(view, R.id.general_governor_skill_description);
            // Only a null description hides the text, while an empty string still leaves the view
            // visible.
            if (skill.getDescription() != null) {
                skillDescription.setText(skill.getDescription());
                skillDescription.setVisibility(View.VISIBLE);
            } else {
                skillDescription.setVisibility(View.GONE);
            }
            ImageView talentImage = (ImageView) ViewChildUtils.findChildView(view, R.id.profile_talent_img_v);
            // The description variable is reused for the image key, so image id 12 becomes the key
            // "12" for ImageUtil.getSkillsImage.
            description = LanguageUtils.formatText("%s", new Object[]{Integer.valueOf(skill.getImageId())});
            talentImage.setImageDrawable(ImageUtil.getSkillsImage(description, true, GeneralReportView.this.getActivity()));
            talentImage.setPadding(0, 0, 0, 0);
        }

        @Override
        public final boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public final boolean isEnabled(int position) {
            return false;
        }

        @Override
        public final int getLayoutResId(int viewType) {
            return R.layout.list_item_general_governor_skills;
        }
    }
}
