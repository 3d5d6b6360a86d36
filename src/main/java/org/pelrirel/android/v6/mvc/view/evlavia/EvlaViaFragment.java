/*
 * Shows a boss event screen whose header, footer and tabs depend on a time status, read from the
 * bundle params and from the entity model. onChildLayoutReady adds the header and looks up its
 * views. createTabAdapter picks the tabs from the params status. onRefreshUi casts the model to
 * EvlaViaEntity, caches it in bossEntity and fills the header, footer, image, countdown and points
 * bar. onTabResult later hands that cached entity to the alliance rewards tab once, and an
 * expiring countdown closes the view. onChildLayoutReady has to run before onRefreshUi, because
 * onRefreshUi writes to the views it looks up.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.evlavia.EvlaViaTabController;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class EvlaViaFragment extends TabHostFragment {

    private View headerView;
    /**
     * Set from the model on each onRefreshUi. The attack click listener and onTabResult read it
     * afterwards, so both see the entity from the latest refresh.
     */
    EvlaViaEntity bossEntity;
    /**
     * Created in onChildLayoutReady. setupTabs swaps its key 1 subscriber, which drives timerText.
     */
    private CountdownManager countDownTimer;

    private ImageView bossImage;
    private ImageView infoButton;

    private TextView timerText;
    private ProgressBar pointsBar;
    private TextView infoPoints;
    private TextView rankedPlayers;
    private TextView finishReason;
    private TextView rewardsState;
    private IOButton attackButton;

    private TextView foundedPearls;
    private TextView neededPearls;
    private IOButton cutShortButton;

    /**
     * Guards onTabResult so the alliance tab gets the entity only on the first qualifying result.
     * Nothing in this class resets it.
     */
    private boolean allianceDataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate. onChildLayoutReady later looks up the pearl views and the
        // cut-short button in baseViewFooter.
        baseFooterLayout = R.layout.world_boss_footer;
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup view) {
        super.inflateHeader(inflater, view);
        // Inflated with no parent, so it is not attached here; onChildLayoutReady adds it to
        // tabBarHeader.
        headerView = inflater.inflate(R.layout.world_boss_header, null);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.world_boss_title);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        // Index 0 puts the boss header before any views already in tabBarHeader.
        tabBarHeader.addView(headerView, 0);

        timerText = (TextView) headerView.findViewById(R.id.world_boss_timer);
        // The listener ignores which key expired and closes the whole view whenever a countdown
        // runs out.
        countDownTimer = new CountdownManager(new CountdownManager.ExpiryListener() {
            @Override
            public void onExpired(int key) {
                notifyViewClosed();
            }
        });

        bossImage = (ImageView) headerView.findViewById(R.id.world_boss_image);
        infoButton = (ImageView) headerView.findViewById(R.id.world_boss_info_button);

        pointsBar = (ProgressBar) headerView.findViewById(R.id.world_boss_points_bar);
        infoPoints = (TextView) headerView.findViewById(R.id.world_boss_info_points);
        rankedPlayers = (TextView) headerView.findViewById(R.id.world_boss_ranked_players);
        finishReason = (TextView) headerView.findViewById(R.id.world_boss_finish_reason);
        rewardsState = (TextView) headerView.findViewById(R.id.world_boss_rewards_state);
        attackButton = (IOButton) headerView.findViewById(R.id.world_boss_attack_button);
        attackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TabHostController) controller).openMap(bossEntity.getMapX(), bossEntity.getMapY());
            }
        });

        //footer
        foundedPearls = (TextView) baseViewFooter.findViewById(R.id.founded_pearls_value);
        neededPearls = (TextView) baseViewFooter.findViewById(R.id.needed_pearls_value);
        cutShortButton = (IOButton) baseViewFooter.findViewById(R.id.world_boss_cut_short_button);
        // Sends the cutShort reduction through the controller. onRefreshUi enables or disables
        // this button from customInfo.canCutShort.
        cutShortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EvlaViaTabController)controller).reduceEvlaVia("cutShort");
            }
        });
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // Stays null when params are missing or the status is not 1, 2 or 3, and TabAdapter then
        // receives null.
        List<PopupView<? extends Serializable, ? extends Controller>> children = null;
        if (params != null) {
            switch (params.getInt("world_boss_time_status")) {

                case 1:
                case 3:
                    // Statuses 1 and 3 use rewards, player ranking and alliance ranking tabs, in
                    // that order.
                    children = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(3);
                    children.add(new EvlaViaRewardsFragment());
                    children.add(new EvlaViaRankingFragment());
                    children.add(new EvlaViaRankingView());
                    break;

                case 2:
                    // Status 2 uses personal then alliance rewards; onTabResult relies on
                    // AllianceRewardsTab being at index 1.
                    children = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(2);
                    children.add(new PersonalRewardsTab());
                    children.add(new AllianceRewardsTab());
                    break;

                default:
                    break;
            }
        }

        return new TabAdapter(children) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> tab) {
                // Each check runs on its own, and a tab of none of these types keeps a null title.
                // The ranking fragment reuses the players title, and the ranking view reuses the
                // alliance title.
                String title = null;
                if (tab instanceof PersonalRewardsTab) {
                    title = getStringRes(R.string.world_boss_players_tab);
                }
                if (tab instanceof AllianceRewardsTab) {
                    title = getStringRes(R.string.world_boss_alliance_tab);
                }
                if (tab instanceof EvlaViaRewardsFragment) {
                    title = getStringRes(R.string.world_boss_rewards_tab);
                }
                if (tab instanceof EvlaViaRankingFragment) {
                    title = getStringRes(R.string.world_boss_players_tab);
                }
                if (tab instanceof EvlaViaRankingView) {
                    title = getStringRes(R.string.world_boss_alliance_tab);
                }
                return createTabButton(title);
            }
        };
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();

        // model is assumed to be a EvlaViaEntity here; a different type fails the cast.
        bossEntity = ((EvlaViaEntity) model);
        // Statuses 1, 2 and 3 drive the branches below; any other value leaves the timer and info
        // views as they were.
        int timeStatus = bossEntity.getTimeStatus();
        String bossName = bossEntity.getBossName();
        viewTitle.setText(bossName);

        // footer stuff
        int cbType = bossEntity.getType();
        EvlaViaEntity.CustomInfo cbInfo = bossEntity.getCustomInfo();
        // The pearl footer appears only for boss type 2 with custom info during status 1 or 3. For
        // example, type 2 in status 2 hides it.
        if (cbType == 2 && cbInfo != null && (timeStatus == 1 || timeStatus == 3)) {
            showFooter();
            foundedPearls.setText(NumberFormatter.formatObject(cbInfo.currentPearls));
            neededPearls.setText(NumberFormatter.formatObject(cbInfo.cutShortPearls));
            if (cbInfo.canCutShort) {
                cutShortButton.setEnabled(true);
            } else {
                cutShortButton.setEnabled(false);
            }
        } else {
            hideFooter();
        }

        ((EvlaViaTabController) controller).state = timeStatus;

        int imageResID;
        // Types 1 and 2 switch to their dead image in status 3; any other type shows world_boss_1
        // in every status.
        switch (bossEntity.getType()) {
            case 1:
                imageResID = R.drawable.world_boss_1;
                if (timeStatus == 3) {
                    imageResID = R.drawable.world_boss_1_dead;
                }
                break;
            case 2:
                imageResID = R.drawable.world_boss_2;
                if (timeStatus == 3) {
                    imageResID = R.drawable.world_boss_2_dead;
                }
                break;
            default:
                imageResID = R.drawable.world_boss_1;
                break;
        }

        bossImage.setImageResource(imageResID);

        // A new listener instance is attached on every refresh, replacing the previous one.
        infoButton.setOnClickListener(new EvlaViaInfoClickListener(this));

        switch (timeStatus) {
            case 1:
                // Restarts the countdown from the entity's time left, then fills the points bar.
                setupTabs();
                attachTabListeners();

                // Status 2 gives the timer an ornament background; this removes it and shows the
                // clock icon instead.
                timerText.setBackgroundResource(0);
                timerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_clock_big, 0, 0, 0);

                rankedPlayers.setText(String.valueOf(bossEntity.getUserRankingCount()));
                rankedPlayers.setVisibility(View.VISIBLE);
                attackButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                setupTabs();
                rankedPlayers.setVisibility(View.GONE);
                pointsBar.setVisibility(View.GONE);

                // Status 2 keeps the countdown running, hides the ranked count and points bar, and
                // replaces timerText's layout params with wrap-content and a top margin from the
                // dp30 resource.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = (int) getResources().getDimension(R.dimen.dp30);

                params.setMargins(0, margin, 0, 0);
                timerText.setLayoutParams(params);

                // setTextSize with a single float takes scaled pixels, so this is 20sp.
                timerText.setTextSize(20);
                timerText.setBackgroundResource(R.drawable.ornament_box);
                break;
            case 3:
                // hide world boss info controls
                attackButton.setVisibility(View.GONE);

                // Status 3 does not call setupTabs, so no new countdown starts; the timer text is
                // set to zeros instead.
                attachTabListeners();

                timerText.setBackgroundResource(0);
                timerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_clock_big, 0, 0, 0);
                timerText.setText("00:00:00");
                rankedPlayers.setText(String.valueOf(bossEntity.getUserRankingCount()));
                rankedPlayers.setVisibility(View.VISIBLE);
                finishReason.setText(bossEntity.getFinishReason());
                finishReason.setVisibility(View.VISIBLE);
                rewardsState.setText(bossEntity.getRewardsState());
                rewardsState.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the points as compact current / initial and sets the bar to the whole percent left.
     * For example, initial 2,000,000 and current 500,000 give 25.0, so progress 25 of max 100. The
     * int cast truncates, so 99.9 shows as 99.
     */
    private void attachTabListeners() {
        long initPts = bossEntity.getInitialPoints();
        long currentPts = bossEntity.getPoints();
        String strPts = NumberFormatter.formatCompact(currentPts);
        String strMaxPts = NumberFormatter.formatCompact(initPts);
        infoPoints.setText(strPts + " / " + strMaxPts);
        pointsBar.setProgress(0);
        double percent = (double) currentPts / initPts * 100;
        pointsBar.setMax(100);
        pointsBar.setProgress((int) percent);
        pointsBar.setVisibility(View.VISIBLE);
    }

    private void setupTabs() {
        // Multiplying by 1000L does the product in long arithmetic, turning seconds into
        // milliseconds: 90 becomes 90000.
        long time = bossEntity.getTimeLeft() * 1000L;
        // Removing key 1 first makes each refresh replace the previous subscription on timerText
        // instead of adding another.
        countDownTimer.unsubscribe(1);
        countDownTimer.subscribe(new CountdownManager.Subscriber(time, 1, timerText));
    }

    @Override
    public final void onTabResult(int requestCode, final Serializable model) {
        super.onTabResult(requestCode, model);

        // Defaults to 0 without params, which never matches the status 2 check below.
        int state = 0;
        if (params != null) {
            state = params.getInt("world_boss_time_status");
        }

        if(requestCode == 1 && !allianceDataLoaded && state == 2) {
            // In status 2, index 1 holds AllianceRewardsTab, per the order built in
            // createTabAdapter. It gets bossEntity from the last onRefreshUi, since that tab does
            // not auto-load.
            final AllianceRewardsTab tab = (AllianceRewardsTab) adapter.getTab(1);
            tab.setModel(bossEntity);
            allianceDataLoaded = true;
        }
    }

}
