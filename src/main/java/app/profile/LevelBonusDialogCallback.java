/*
 * Fills the level-bonus dialog once its view exists: the heading, the description, an icon picked
 * by the bonus id, the current level, and a list of every level step. Each list row shows the
 * step's text followed by a colon, its value, and an icon. The icon is locked for steps above the
 * current level and checked otherwise.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.ViewHolderArrayAdapter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class LevelBonusDialogCallback implements MessageDialog.ViewListener {
    public final ProfileLevelsFragment fragment;
    public final MyProfileTabEntity.LevelBonusInfoItem bonusItem;

    public LevelBonusDialogCallback(final ProfileLevelsFragment fragment, final MyProfileTabEntity.LevelBonusInfoItem bonusItem) {
        this.fragment = fragment;
        this.bonusItem = bonusItem;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int button) {
    }

    @Override
    public final void onDialogShown(MessageDialog messageDialog, View view) {
        TextView headerTv = (TextView) view.findViewById(R.id.dialog_level_bonus_tv_heading);
        ImageView icon = (ImageView) view.findViewById(R.id.profile_level_bonus_iv);
        TextView levelValue = (TextView) view.findViewById(R.id.dialog_level_bonus_tv_level);
        TextView description = (TextView) view.findViewById(R.id.dialog_level_bonus_tv_description);
        final ListView lv = (ListView) view.findViewById(R.id.profile_level_bonus_lv);

        final MyProfileTabEntity.LevelBonusInfoItem item = bonusItem;
        headerTv.setText(item.getTitle());
        description.setText(item.getDescription());
        icon.setImageResource(IconResources.getLevelsRewardIconByCode(item.getId()));
        levelValue.setText(String.valueOf(item.getCurrentLevel()));
        // The anonymous adapter closes over item, so every row compares against the same current
        // level.
        final ViewHolderArrayAdapter adapter = new ViewHolderArrayAdapter(fragment.getActivity(), item.getLevels()) {

            @Override
            public final void bindView(View v, Object data, int position, int size, ViewGroup parent) {
                MyProfileTabEntity.LevelBonusInfoItem.LevelItem levelItem = (MyProfileTabEntity.LevelBonusInfoItem.LevelItem) data;
                // A null entry in the levels array hides its row instead of failing when its
                // fields are read.
                if (levelItem == null) {
                    v.setVisibility(View.GONE);
                    return;
                }
                final TextView level = (TextView) ViewUtils2.findChildCached(R.id.item_profile_level_bonus_tv_level, v);
                level.setText(levelItem.getText() + ":");

                final TextView description = (TextView) ViewUtils2.findChildCached(R.id.item_profile_level_bonus_tv_value, v);
                description.setText(levelItem.getValue());

                final ImageView vh = (ImageView) ViewUtils2.findChildCached(R.id.item_profile_level_bonus_iv, v);
                // Example: with a current level of 5, a step at level 6 shows the locked icon,
                // while steps at level 5 or below show the checked one.
                vh.setImageResource(levelItem.getLevel() > item.getCurrentLevel() ? R.drawable.daily_quests_icon_locked : R.drawable.daily_quests_icon_checked);
            }

            @Override
            public final int getItemLayout(int position) {
                return R.layout.item_profile_level_bonus;
            }

            @Override
            public final boolean isEnabled(int position) {
                return false;
            }
        };
        lv.setAdapter(adapter);
    }
}
