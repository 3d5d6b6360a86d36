/*
 * Shows the player's level history as a list whose first row is a header placeholder, with a
 * header area holding a level progress bar, a horizontal recycler of level bonuses and an optional
 * newborn bonus countdown. bindView caches the header views and marks headerItem with
 * Integer.MIN_VALUE, which getItemViewType2 and bindItemView use to tell the header row apart.
 * onRefreshUi needs bindView to have run first; it prepends headerItem to the model's history,
 * stores the result in levelItems before calling super.onRefreshUi, and loadItems returns that
 * array. It then sets the bonus adapter, restarts the countdown when the model has a newborn bonus
 * and scrolls to the current level. The timer is cancelled in onDestroyView and before each
 * restart.
 */
package app.profile2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Array;

import app.controller.ScreenNavigator;
import timer.CountdownTimer;
import app.ui.SimpleRecyclerAdapter;
import app.ui.fragment.BaseListTabFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class ProfileLevelsFragment extends BaseListTabFragment {
    public PlayerLevelProgressBar levelProgressBar;
    public RecyclerView recyclerBonuses;
    /**
     * Placeholder row object, created once and reused on every refresh as element 0 of levelItems.
     */
    public final MyProfileTabEntity.LevelHistoryItem headerItem;
    /**
     * Header placeholder followed by the model's history; null until the first onRefreshUi.
     */
    public MyProfileTabEntity.LevelHistoryItem[] levelItems;
    public TextView bonusText;
    public TextView timerText;
    public CountdownTimer bonusTimer;

    public View bonusDivider;

    public ProfileLevelsFragment() {
        headerItem = new MyProfileTabEntity.LevelHistoryItem();
    }

    /**
     * Static accessors that return the fragment's params bundle and its controller; the cast
     * throws ClassCastException if the controller is not a ScreenNavigator.
     */
    public static Bundle getParams(ProfileLevelsFragment fragment) {
        return fragment.params;
    }

    public static ScreenNavigator getController(ProfileLevelsFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.sticky_header_profile_levels;
    }

    @Override
    public final int getLayoutResForViewType(int itemViewType) {
        if (itemViewType == 0) {
            return R.layout.list_item_profile_levels_header;
        }
        return R.layout.list_item_profile_levels;
    }

    @Override
    public final int getItemViewType2(int position) {
        if (levelItems[position].getLevel() == Integer.MIN_VALUE) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public final void bindItemView(View view, int position, final Object item) {
        final MyProfileTabEntity.LevelHistoryItem levelItem = (MyProfileTabEntity.LevelHistoryItem) item;
        // Rows whose level is MIN_VALUE are the header placeholder and get no item binding.
        if (levelItem == null || levelItem.getLevel() != Integer.MIN_VALUE) {
            View details = ViewUtils2.findChildCached(R.id.list_item_profile_levels_lbl_see_reward, view),
                    rightDivider = ViewUtils2.findChildCached(R.id.list_item_profile_levels_iv_right_divider, view),
                    arrow = ViewUtils2.findChildCached(R.id.list_item_profile_levels_iv_arrow, view);
            // Levels above 1 show the reward label, divider and arrow; level 1 hides them with
            // INVISIBLE, which keeps their space so rows stay aligned.
            int visibility = levelItem.getLevel() > 1 ? View.VISIBLE : View.INVISIBLE;
            details.setVisibility(visibility);
            rightDivider.setVisibility(visibility);
            arrow.setVisibility(visibility);
            TextView levelTextView = (TextView) ViewUtils2.findChildCached(R.id.profile_levels_tv_level, view),
                    experienceTextView = (TextView) ViewUtils2.findChildCached(R.id.profile_levels_tv_experience, view);
            levelTextView.setText(String.valueOf(levelItem.getLevel()));
            // Experience is routed through its string form into a long before abbreviation by
            // NumberUtils.
            experienceTextView.setText(NumberUtils.formatAbbreviated(Long.parseLong(String.valueOf(levelItem.getExperience()))));
            // Each bound level row also sets the header progress bar from the model's current
            // level info.
            levelProgressBar.updateProgress(((MyProfileTabEntity)model).getLevelInfo().experience, ((MyProfileTabEntity)model).getLevelInfo().experienceToNextLevel);
            levelProgressBar.setLevel(((MyProfileTabEntity)model).getLevelInfo().getLevel());
            View dim = ViewUtils2.findChildCached(R.id.profile_levels_dim, view);
            // Locked levels get a dim overlay on top of the row.
            dim.setVisibility(levelItem.isLocked() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void onDestroyView() {
        if(bonusTimer != null) {
            bonusTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final void bindView(View view) {
        super.bindView(view);
        bonusText = (TextView) view.findViewById(R.id.header_profile_levels_tv_bonus);
        timerText = (TextView) view.findViewById(R.id.header_profile_levels_tv_timer);
        bonusDivider = view.findViewById(R.id.header_profile_levels_divider);
        recyclerBonuses = (RecyclerView) view.findViewById(R.id.profile_levels_recycler_bonuses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerBonuses.setLayoutManager(layoutManager);
        levelProgressBar = (PlayerLevelProgressBar) view.findViewById(R.id.header_profile_levels_progress);
        headerItem.setLevel(Integer.MIN_VALUE);
    }

    @Override
    public final void onRefreshUi() {
        MyProfileTabEntity.LevelHistoryItem[] tempLevelItems = ((MyProfileTabEntity) model).getLevelHistoryItems();
        if (tempLevelItems == null) {
            throw new NullPointerException("Array is null");
        }
        MyProfileTabEntity.LevelHistoryItem header = headerItem;
        if (header == null) {
            throw new NullPointerException("Item is null");
        }
        if (tempLevelItems.length < 0) {
            throw new IllegalArgumentException("Position is out of bounds");
        }
        // The header placeholder goes first, followed by the level history
        Object[] combined = (Object[]) Array.newInstance(header.getClass(), tempLevelItems.length + 1);
        combined[0] = header;
        for (int i = 0; i < tempLevelItems.length; i++) {
            combined[i + 1] = tempLevelItems[i];
        }
        levelItems = (MyProfileTabEntity.LevelHistoryItem[]) combined;
        super.onRefreshUi();
        recyclerBonuses.setAdapter(new LevelBonusAdapter(((MyProfileTabEntity) model).getLevelBonuses()));

        MyProfileTabEntity.NewbornBonus newbornBonus = ((MyProfileTabEntity) model).getNewbornBonus();
        if (((MyProfileTabEntity) model).getNewbornBonus() == null) {
            // Without a newborn bonus, the text, divider and timer are all GONE, so no empty space
            // remains.
            bonusText.setVisibility(View.GONE);
            bonusDivider.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
        } else {
            bonusText.setVisibility(View.VISIBLE);
            bonusDivider.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.VISIBLE);
            bonusText.setText(newbornBonus.getDescription());
            // Any earlier countdown is cancelled so repeated refreshes don't leave several timers
            // writing to timerText.
            if (bonusTimer != null) {
                bonusTimer.cancel();
            }
            bonusTimer = new CountdownTimer(new NewbornBonusTimerListener(this));
            bonusTimer.remove(215);
            // The same key 215 is used for the remove and for the added tick; the time left is
            // multiplied by a long literal, so the product is computed in long arithmetic, as in
            // 90 giving 90000.
            bonusTimer.add(new CountdownTimer.CountdownTick(215, newbornBonus.getTimeLeft() * 1000L, timerText));
        }

        final int currentLevel = ((MyProfileTabEntity) model).getLevelInfo().getLevel();
        // Levels of 0 or below skip the scroll; otherwise the list scrolls to the position equal
        // to the current level, 150 from the top, with the header occupying position 0.
        if (currentLevel > 0) {
            listView.smoothScrollToPositionFromTop(currentLevel, 150);
        }
    }

    @Override
    public final void onItemSelected(View parent, int position, Object item) {
        final MyProfileTabEntity.LevelHistoryItem levelItem = (MyProfileTabEntity.LevelHistoryItem) item;
        if (levelItem == null || levelItem.getInfoItems() == null || 0 == levelItem.getInfoItems().length) {
            return;
        }
        // Builds the dialog from the title string and layout resource, with
        // LevelRewardDialogListener holding the fragment and the selected item, then shows it
        // under a fixed tag.
        DialogFactory.createDialog(androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_profile_level_reward,
                R.layout.dialog_profile_level_reward, "title_txt_id", "layout_r_id_scrollable"), new LevelRewardDialogListener(this, levelItem))
                .show(getFragmentManager(), "dialog_tag_level_rewards");
    }

    @Override
    public final Object[] loadItems() {
        return levelItems;
    }

    /**
     * Horizontal list of level bonuses; items come straight from the model on each refresh.
     */
    public final class LevelBonusAdapter extends SimpleRecyclerAdapter {

        public LevelBonusAdapter(MyProfileTabEntity.LevelBonusInfoItem[] items) {
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder createHolder(View view) {
            BonusViewHolder holder = new BonusViewHolder(view);
            holder.levelText = (TextView) view.findViewById(R.id.profile_bonus_tv_level);
            holder.iconView = (ImageView) view.findViewById(R.id.profile_bonus_iv_image);
            return holder;
        }

        @Override
        public final int getViewId() {
            return R.layout.item_profile_bonus;
        }

        @Override
        public final void bindItem(RecyclerView.ViewHolder holder, Object item) {
            BonusViewHolder bonusHolder = (BonusViewHolder) holder;
            MyProfileTabEntity.LevelBonusInfoItem bonusItem = (MyProfileTabEntity.LevelBonusInfoItem) item;
            String levelText = String.valueOf(bonusItem.getCurrentLevel());
            bonusHolder.levelText.setText(levelText);
            bonusHolder.iconView.setImageResource(IconResources.getLevelsRewardIconByCode(LevelsReward.getImage(bonusItem.getType())));
            bonusHolder.itemView.setOnClickListener(new LevelBonusClickListener(this, bonusItem));
        }

        /**
         * Plain holder whose fields are filled by createHolder rather than in its constructor.
         */
        public final class BonusViewHolder extends RecyclerView.ViewHolder {
            public TextView levelText;
            public ImageView iconView;

            public BonusViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
