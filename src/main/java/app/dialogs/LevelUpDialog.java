/*
 * Builds a frameless level-up dialog from the LevelData it holds. On creation it clears the
 * app-wide level-up data. The view then shows the level number, one row for each reward feature
 * and an OK button that dismisses the dialog. While the view is built, it also sends AppsFlyer
 * events: a "LevelUp" event for two release stores, and a milestone event with the user id at
 * levels 7, 10, 20 and 30.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;

import app.mvc.model.Presenter;
import app.tracking.AppsFlyerTracker;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;

public class LevelUpDialog extends BaseLoadingDialog<LevelData, Presenter> {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set here, before the dialog itself is created, so the window is frameless
        // and uses the TutorialDialog theme.
        setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
        super.onCreate(savedInstanceState);
        // Clears the app-wide level-up data as soon as this dialog exists, so the level shown
        // comes only from this dialog's own data field.
        PelriRelV6App.setLevelUpData(null);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, because the dialog window hosts the returned root view.
        View dialogView = inflater.inflate(R.layout.dialog_level_up, null);

        // With no data, the bare layout is returned: no level text, no reward rows, no OK listener
        // and no tracking events.
        if (data != null) {
            int level = data.getLevel();
            TextView currentLevel = (TextView) dialogView.findViewById(R.id.level_number_value);
            String stringLevel = String.valueOf(level);
            currentLevel.setText(stringLevel);

            LevelData levelData = data;

            ViewGroup rewardsLayout = (LinearLayout) dialogView.findViewById(R.id.rewards_layout);
            // Clears any children already in the layout, so it holds only the feature rows added
            // below.
            rewardsLayout.removeAllViews();
            if (levelData != null && levelData.getFeatures() != null) {
                for (LevelData.Feature feature : levelData.getFeatures()) {
                    LinearLayout levelRewardLayout = (LinearLayout) inflater.inflate(R.layout.view_levels_reward, null);
                    // An unrecognised feature type gives null, and the row keeps its default icon
                    // but still shows the feature name and is added.
                    LevelsReward levelsReward = LevelsReward.fromType(feature.getType());
                    if (levelsReward != null) {
                        ImageView levelRewardIcon = (ImageView) levelRewardLayout.findViewById(R.id.levels_reward_image);
                        levelRewardIcon.setImageResource(IconResources.getLevelsRewardIcon(levelsReward));
                    }
                    String rewardTitle = feature.getName();
                    TextView levelRewardTitle = (TextView) levelRewardLayout.findViewById(R.id.levels_reward_title);
                    levelRewardTitle.setText(rewardTitle);
                    rewardsLayout.addView(levelRewardLayout);
                    // Each reward row gets its own listener instance that holds a reference to
                    // this dialog.
                    levelRewardLayout.setOnClickListener(new LevelUpRewardClickListener(this));
                }
            }

            IOButton ok = (IOButton) dialogView.findViewById(R.id.level_up_btn_ok);
            ok.setBackgroundResource(R.drawable.button_green_selector);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ReleaseConfigurations.Store releaseStore = ReleaseConfigurations.store;
            // Only these two stores send the generic LevelUp event, with the level as a string,
            // for example "12".
            if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(releaseStore) || ReleaseConfigurations.Store.GAME_OF_EMPERORS.equals(releaseStore)) {
                HashMap<String, String> eventValues = new HashMap<>();
                eventValues.put("level", stringLevel);
                AppsFlyerTracker.trackEvent("LevelUp", eventValues);

                new HashMap<String, String>().put("levelUpName", stringLevel);
                eventValues.put("level", stringLevel);
            }

            HashMap<String, String> eventValues = new HashMap<>();
            eventValues.put("userId", String.valueOf(UserSingleton.getInstance().userId));
            // Only milestone levels send a named event. For example, level 10 sends
            // acc_level_10_reached with the user id, while level 11 sends nothing.
            switch (data.getLevel()) {
                case 7:
                    AppsFlyerTracker.trackEvent("acc_level_7_reached", eventValues);
                    break;
                case 10:
                    AppsFlyerTracker.trackEvent("acc_level_10_reached", eventValues);
                    break;
                case 20:
                    AppsFlyerTracker.trackEvent("acc_level_20_reached", eventValues);
                    break;
                case 30:
                    AppsFlyerTracker.trackEvent("acc_level_30_reached", eventValues);
                    break;
                default:
                    break;
            }
        }

        return dialogView;
    }

    @Override
    public final Bundle buildArguments() {
        // This dialog builds no arguments bundle.
        return null;
    }
}
