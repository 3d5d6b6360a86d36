/*
 * Fills the level-reward dialog when its view is shown, placing the history item's info items into
 * the dialog's list through a LevelRewardAdapter.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

public final class LevelRewardDialogCallback implements MessageDialog.ViewListener {

    public final ProfileLevelsFragment fragment;
    public final MyProfileTabEntity.LevelHistoryItem levelItem;

    public LevelRewardDialogCallback(final ProfileLevelsFragment fragment, final MyProfileTabEntity.LevelHistoryItem levelItem) {
        this.fragment = fragment;
        this.levelItem = levelItem;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int button) {
    }

    @Override
    public final void onDialogShown(MessageDialog messageDialog, View view) {
        ListView rewardListView = (ListView) view.findViewById(R.id.dialog_profile_level_reward_lv);
        // The adapter is built on the fragment's activity, so the fragment must still be attached
        // when the dialog appears.
        LevelRewardAdapter adapter = new LevelRewardAdapter(fragment.getActivity(), levelItem.getInfoItems());
        rewardListView.setAdapter(adapter);
    }
}
