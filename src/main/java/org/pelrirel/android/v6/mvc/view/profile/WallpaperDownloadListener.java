/*
 * When a wallpaper's download button is tapped, builds an ImageDownloadTarget named after the
 * reward and has Picasso load the full URL into it. The target's callbacks handle locking the tab,
 * the loader and the result toast.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

final class WallpaperDownloadListener implements View.OnClickListener {

    /**
     * Kept in a field because Picasso holds only a weak reference to a Target. A target held only
     * by a local variable could be collected before its callbacks run; each click replaces it.
     */
    public DigitalRewardsTab.ImageDownloadTarget target;
    final DigitalRewardsTab tab;
    final MyProfileTabEntity.DigitalReward reward;
    final String url;

    WallpaperDownloadListener(DigitalRewardsTab tab,
            MyProfileTabEntity.DigitalReward reward, String url) {
        this.tab = tab;
        this.reward = reward;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // For example, app name "A" and reward name "B" give the title "A - B", while the reward
        // name alone is used as the filename.
        String title = tab.getStringRes(R.string.app_name) + " - " + reward.getName();
        target = tab.new ImageDownloadTarget(tab.getActivity(), reward.getName(), title);
        Picasso.get().load(url).into(target);
    }
}
