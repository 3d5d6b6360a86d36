/*
 * Shows one generation of a bloodline from a BloodlineEntity model, either the user's own
 * (userName is null) or another user's, whose userId is read from params. onRefreshUi first works
 * out which case applies, then sets the generation title and the footer's next-generation button,
 * and for a foreign bloodline fills a header. Navigation always goes back through
 * FamilyTreeController: the footer opens generation + 1, closeViewIfIdle opens generation - 1
 * unless on generation 1, and onRefresh reopens the same generation. Flags are written into the
 * shared params Bundle before it is passed on, so they stay in it for later calls.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.FamilyTreeController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CoupleGroup;

public class BloodlineView extends AbstractBloodlineView {

    private Button nextButton;
    private View headerView2;
    private boolean notFirstGeneration;
    ViewClickListener nextClickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View v) {
            // Own bloodlines need only the generation. A foreign one also needs the userId from
            // params, which getInt returns as 0 if it was never put.
            if (isOwnBloodline) {
                ((FamilyTreeController) controller)
                        .openBloodline(((BloodlineEntity) model).generation + 1, params);
            } else {
                int userId = params.getInt("userId");
                int generation = ((BloodlineEntity) model).generation + 1;
                ((FamilyTreeController) controller)
                        .openOtherBloodline(userId, generation, params);
            }
        }
    };

    /**
     * loadItems and getCouples return the same model array, so the list shows exactly the model's
     * couples.
     */
    @Override
    public final Object[] loadItems() {
        return getCouplesItems();
    }

    @Override
    protected final CoupleGroup[] getCouples() {
        return getCouplesItems();
    }

    @Override
    public final String getTitle() {
        // Always the first-generation string; onRefreshUi replaces the visible title with the one
        // for the current generation.
        return getStringRes(R.string.great_people_first_bloodline);
    }

    private BloodlineEntity.CouplesItem[] getCouplesItems() {
        return ((BloodlineEntity) model).couples;
    }

    @Override
    public final void onRefreshUi() {
        // Derived before the super refresh, so any row binding during that refresh reads the value
        // for this model.
        isOwnBloodline = ((BloodlineEntity) model).userName == null;
        super.onRefreshUi();
        hideHeader();
        String title = getGenerationTitle(((BloodlineEntity) model).generation);
        viewTitle.setText(title);
        // nextButton stays null until onViewSetup runs, so the footer is left unchanged before
        // then.
        if (nextButton != null) {
            if (((BloodlineEntity) model).hasNextGeneration) {
                String nextGen = getGenerationTitle(((BloodlineEntity) model).generation + 1);
                nextButton.setText(nextGen);
                showFooter();
            } else {
                hideFooter();
            }
        }
        // Only generation 1 leaves this false. For example, generation 3 makes it true, so
        // closeViewIfIdle opens generation 2 instead of closing.
        notFirstGeneration = ((BloodlineEntity) model).generation != 1;

        if (!isOwnBloodline) {
            ((LinearLayout) headerView2.findViewById(R.id.great_peoples_header)).setVisibility(View.VISIBLE);
            TextView otherEmperor = (TextView) headerView2.findViewById(R.id.other_emperor);

            String text;
            // Only generations 1 to 3 have their own text; any other value, such as 4, falls back
            // to the first-generation string.
            switch (((BloodlineEntity) model).generation) {
                case 1:
                    text = getStringRes(R.string.foreign_first_gen);
                    break;
                case 2:
                    text = getStringRes(R.string.foreign_second_gen);
                    break;
                case 3:
                    text = getStringRes(R.string.foreign_third_gen);
                    break;
                default:
                    text = getStringRes(R.string.foreign_first_gen);
                    break;
            }
            // The foreign user's name fills the format placeholder of the chosen string.
            text = String.format(text, ((BloodlineEntity) model).userName);
            otherEmperor.setText(text);
            // Replaces the generation title set above with the foreign-empire title.
            setTitle(getStringRes(R.string.great_people_foreign_empire));
        } else {
            hideHeader2();
        }

    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.great_people_foregn_empire_header;
    }

    @Override
    public final void onHeaderInflated(View headerCoreView) {
        super.onHeaderInflated(headerCoreView);
        headerView2 = headerCoreView;
    }

    private String getGenerationTitle(int generation) {
        String title;
        // Same mapping as the foreign header: generations outside 1 to 3 fall back to the
        // first-generation title.
        switch (generation) {
            case 1:
                title = getStringRes(R.string.great_people_first_bloodline);
                break;
            case 2:
                title = getStringRes(R.string.great_people_second_bloodline);
                break;
            case 3:
                title = getStringRes(R.string.great_people_third_bloodline);
                break;
            default:
                title = getStringRes(R.string.great_people_first_bloodline);
                break;
        }

        return title;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.bloodline_footer;
    }

    @Override
    public final void onViewSetup(View coreView) {
        super.onViewSetup(coreView);
        // Wires the next-generation button and shows the footer at setup; onRefreshUi may hide it
        // later when there is no next generation.
        nextButton = (Button) coreView.findViewById(R.id.next_generation);
        nextButton.setOnClickListener(nextClickListener);
        showFooter();
    }

    @Override
    public final void closeViewIfIdle() {
        // Generation 1 falls back to the base close behaviour; any later generation steps back one
        // generation instead of closing.
        if (!notFirstGeneration) {
            super.closeViewIfIdle();
        } else {
            if (isOwnBloodline) {
                ((FamilyTreeController) controller).openBloodline(((BloodlineEntity) model).generation - 1, params);
            } else {
                int userId = params.getInt("userId");
                int generation = ((BloodlineEntity) model).generation - 1;
                ((FamilyTreeController) controller).openOtherBloodline(userId, generation, params);
            }
        }
    }

    @Override
    public final void onRefresh(Bundle data) {
        super.onRefresh(data);
        if (isOwnBloodline) {
            // Only the own-bloodline branch creates params when it is missing; the foreign branch
            // uses it as it is.
            if (params == null) {
                params = new Bundle();
            }
            params.putString("fromPalace", "yes");
            ((FamilyTreeController) controller).openBloodline(((BloodlineEntity) model).generation, params);
        } else {
            params.putString("fromProfile", "yes");
            int userId = params.getInt("userId");
            int generation = ((BloodlineEntity) model).generation;
            ((FamilyTreeController) controller).openOtherBloodline(userId, generation, params);
        }
    }

    @Override
    protected final void onMarryPersonSelected(int personId, boolean isOnMission) {
        // A person on a mission is refused with an error dialog, and no marry screen is opened.
        if (isOnMission) {
            showErrorMessageDialog(getStringRes(R.string.marry_person_on_mission_error));
        } else {
            if (params == null) {
                params = new Bundle();
            }
            params.putString("fromBloodlines", "yes");
            ((FamilyTreeController) controller).openMarry(personId, params);
        }

    }

    @Override
    protected final void onParentSelected(int personId) {
        if (isOwnBloodline) {
            ((FamilyTreeController) controller).openOffsprings(personId, params);
        } else {
            int userId = params.getInt("userId");
            // The current generation goes into params, so it travels with the request for the
            // other user's offspring.
            params.putInt("generation", ((BloodlineEntity) model).generation);
            ((FamilyTreeController) controller).openOtherOffsprings(userId, personId,
                    params);
        }
    }
}
