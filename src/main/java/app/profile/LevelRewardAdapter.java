/*
 * Fills level-reward rows: each entry is cast to a LevelInfoItem whose title and description go
 * into two text views and whose id selects the icon.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.ViewHolderArrayAdapter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * ListView item adapter used in Level reward dialog.
 */
public final class LevelRewardAdapter extends ViewHolderArrayAdapter {

    public LevelRewardAdapter(Context context, Object[] data) {
        super(context, data);
    }

    @Override
    public final int getItemLayout(int position) {
        return R.layout.item_profile_level_reward;
    }

    /**
     * Returning false for every position makes all rows non-clickable, so the list only displays
     * rewards.
     */
    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final void bindView(View rootView, Object data, int position, int size, ViewGroup parent) {
        // The cast assumes every data entry is a LevelInfoItem or null; any other type throws
        // ClassCastException.
        MyProfileTabEntity.LevelInfoItem item = (MyProfileTabEntity.LevelInfoItem) data;
        // A null entry hides its row and binds nothing.
        if (item == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly so a view hidden for a null entry shows again if it is
        // reused for a real item.
        rootView.setVisibility(View.VISIBLE);

        TextView titleTv = (TextView) ViewUtils2.findChildCached(R.id.item_profile_level_reward_tv_heading, rootView);
        titleTv.setText(item.getTitle());

        ImageView icon = (ImageView) ViewUtils2.findChildCached(R.id.item_profile_level_reward_iv, rootView);
        // The icon is chosen by the reward's id (its reward code).
        int iconId = IconResources.getLevelsRewardIconByCode(item.getId());
        icon.setImageResource(iconId);

        TextView descriptionTv = (TextView) ViewUtils2.findChildCached(R.id.item_profile_level_reward_tv_description, rootView);
        descriptionTv.setText(item.getDescription());
    }
}
