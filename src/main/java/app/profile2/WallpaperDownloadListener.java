/*
 * Starts saving one wallpaper on click by loading its full URL with Picasso into a new
 * WallpaperSaveCallback. The callback is built from the reward name and a description that joins
 * the app name and the reward name, such as "App - Sunset".
 */
package app.profile2;

import android.view.View;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

public final class WallpaperDownloadListener implements View.OnClickListener {
    public final ProfileAssetsFragment fragment;
    public final MyProfileTabEntity.DigitalReward reward;
    public final String url;
    public ProfileAssetsFragment.WallpaperSaveCallback task;

    public WallpaperDownloadListener(ProfileAssetsFragment fragment, MyProfileTabEntity.DigitalReward reward, String url) {
        this.fragment = fragment;
        this.reward = reward;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        ProfileAssetsFragment fragment = this.fragment;

        String contentTitle = fragment.getStringRes(R.string.app_name) + " - " + reward.getName();
        // The inner callback needs the fragment as its outer instance. Keeping it in a field holds
        // a strong reference while loading, since Picasso keeps only weak references to targets.
        this.task = fragment.new WallpaperSaveCallback(fragment.getActivity(), reward.getName(), contentTitle);
        Picasso.get().load(url).into(task);
    }
}
