/*
 * Builds a tabbed screen for an event whose header shows a flag, rating, timer, points bar and
 * action button. inflateHeader creates the header, and onChildLayoutReady puts it at the top of
 * the tab bar and looks up its widgets. refreshViewContent then fills them from the model cast to
 * EvlaViaEntity. The status code picks the timer label, whether the action button shows, and how
 * points progress is drawn. A single CountdownTimer is created on the first refresh, reused
 * afterwards and cancelled in onDestroyView.
 */
package app.ui.sendgreatpeople;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.nomads.HeaderView;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.util.LanguageFlags;
import org.pelrirel.android.v6.util.NumberUtils;

import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import timer.CountdownTimer;

public class EvlaViaFragment extends TabHostFragment implements CountdownTimer.CountdownListener {

    public HeaderView headerView;

    public View header;

    /**
     * This is the model cast in the last refreshViewContent, and it is null before then; the
     * attack click handler and updatePointsProgress both read it.
     */
    public org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity bossEntity;

    /**
     * It is created lazily on the first refresh and kept across refreshes, so one timer instance
     * is rebound each time.
     */
    public CountdownTimer countdown;

    public LinearLayout progressLayout;

    public ProgressBar pointsBar;
    public TextView pointsInfo;

    public TextView finishReasonText;

    public TextView rewardsStateText;

    public IOButton attackButton;

    @Override
    public final String getTitle() {
        return getStringRes(R.string.world_boss_title);
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup container) {
        super.inflateHeader(inflater, container);
        // The header is inflated without a parent and only attached in onChildLayoutReady.
        header = inflater.inflate(R.layout.world_boss_header, null);
    }

    @Override
    public final void onDestroyView() {
        // The check is needed because the view can be destroyed before any refresh has created the
        // timer.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Index 0 puts the header above whatever the tab bar already holds.
        tabBarHeader.addView(header, 0);

        headerView = (HeaderView) header.findViewById(R.id.header_view);
        progressLayout = (LinearLayout) header.findViewById(R.id.progress_layout);
        pointsBar = (ProgressBar) header.findViewById(R.id.world_boss_points_bar);
        pointsInfo = (TextView) header.findViewById(R.id.world_boss_info_points);
        finishReasonText = (TextView) header.findViewById(R.id.world_boss_finish_reason);
        rewardsStateText = (TextView) header.findViewById(R.id.world_boss_rewards_state);
        attackButton = (IOButton) header.findViewById(R.id.world_boss_attack_button);
        // The click opens the map at the boss coordinates from the most recent refresh.
        attackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ForkedViewController) controller).openMapPosition(bossEntity.getMapX(), bossEntity.getMapY());
            }
        });

        final LinearLayout participantsLayout = (LinearLayout) header.findViewById(R.id.participants_layout);
        participantsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.participants);
                showPopupTip(participantsLayout, title);
            }
        });
    }

    @Override
    public final void refreshViewContent() {
        super.refreshViewContent();
        bossEntity = (EvlaViaEntity) model;

        int world_boss_status = bossEntity.getStatus();
        String bossName = bossEntity.getName();
        viewTitle.setText(bossName);
        int EvlaViaCountryFlag = LanguageFlags.getFlag(bossEntity.getType());
        int evlaViaRating = bossEntity.getRating();
        String remainingText = "";
        // Status 1 uses world_boss_active, 2 uses world_boss_starting_in, and 3 or 5 use
        // world_boss_ends_in; any other status keeps the empty label.
        switch (world_boss_status) {
            case 1:
                remainingText = getString(R.string.world_boss_active);
                break;
            case 2:
                remainingText = getString(R.string.world_boss_starting_in);
                break;
            case 3:
            case 5:
                remainingText = getString(R.string.world_boss_ends_in);
                break;
        }
        // The 1000L literal makes the multiplication long arithmetic, so a time left of 90 becomes
        // 90000.
        long calendarInMiliseconds = bossEntity.getTimeLeft() * 1000L;
        if (countdown == null) {
            countdown = new CountdownTimer(this);
        }
        countdown.remove(1);
        headerView.bind(
                EvlaViaCountryFlag,
                evlaViaRating,
                remainingText,
                null,
                calendarInMiliseconds,
                countdown);

        // updatePointsProgress unboxes both point values, and only the status 2 branch checks them
        // for null before calling it; statuses other than 1, 2, 3 and 5 change no widgets here.
        switch (world_boss_status) {
            case 2:
                if (bossEntity.getCurrentPoints() != null && bossEntity.getMaxPoints() != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                    updatePointsProgress();
                } else {
                    progressLayout.setVisibility(View.GONE);
                }
                attackButton.setVisibility(View.GONE);
                break;
            case 1:
                attackButton.setVisibility(View.VISIBLE);
                int buttonTextRes = R.string.attack;
                // boss types 3 and 5 are scouted with spies instead of attacked
                switch (bossEntity.getType()) {
                    case 3:
                    case 5:
                        buttonTextRes = R.string.command_center_send_spies_footer_send_btn;
                        break;
                }
                attackButton.setText(buttonTextRes);
                updatePointsProgress();
                break;
            case 3:
            case 5:
                attackButton.setVisibility(View.GONE);
                finishReasonText.setText(bossEntity.getFinishReason());
                finishReasonText.setVisibility(View.VISIBLE);
                rewardsStateText.setText(bossEntity.getRewardsState());
                rewardsStateText.setVisibility(View.VISIBLE);
                // For the finished statuses, the header's timer view is forced visible and set to
                // zero instead of counting down.
                TextView timer = (TextView) headerView.findViewById(R.id.timer);
                timer.setVisibility(View.VISIBLE);
                timer.setText("00:00:00");
                updatePointsProgress();
                break;
        }
    }

    /**
     * The percentage is current × 100 / max in double, truncated to int for the bar. For example,
     * 3 of 500 points gives 0.6, which is raised to 1 outside status 2 so a sliver stays visible;
     * 0 points stays 0, and 99.9 shows as 99.
     */
    public final void updatePointsProgress() {
        long maxPoints = bossEntity.getMaxPoints();
        long avaliablePoints = bossEntity.getCurrentPoints();
        String health = NumberUtils.wholeFormat.format(avaliablePoints);
        String maxHealth = NumberUtils.wholeFormat.format(maxPoints);
        pointsInfo.setText(health + " / " + maxHealth);

        pointsBar.setProgress(0);
        double progress = avaliablePoints * 100.0 / maxPoints;
        pointsBar.setMax(100);
        // keep remaining points visible as at least 1%, except in status 2
        if (bossEntity.getStatus() != 2
                && progress < 1
                && avaliablePoints != 0) {
            progress = 1;
        }
        pointsBar.setProgress((int) progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList tabs = new ArrayList<>();
        tabs.add(new DonateLorleZoDialog());
        tabs.add(new RewardViewHolder());
        tabs.add(new EvlaViaAllianceTab());
        tabs.add(new EvlaViaRulesTab());
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                String tabName = null;
                if (tab instanceof DonateLorleZoDialog) {
                    tabName = getStringRes(R.string.world_boss_rewards_tab);
                } else if (tab instanceof RewardViewHolder) {
                    tabName = getStringRes(R.string.world_boss_players_tab);
                } else if (tab instanceof EvlaViaAllianceTab) {
                    tabName = getStringRes(R.string.world_boss_alliance_tab);
                } else if (tab instanceof EvlaViaRulesTab) {
                    tabName = getStringRes(R.string.rules);
                }
                return createTabButton(tabName);
            }
        };
    }
}
