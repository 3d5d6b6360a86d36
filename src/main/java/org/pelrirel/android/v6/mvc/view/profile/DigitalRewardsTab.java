/*
 * Binds the rows of a profile rewards list, where each item pairs a wallpaper reward with a
 * music-track reward. The wallpaper half gets a sized thumbnail, a click listener for the full
 * image and a download button. The music half gets its name and a download button. A reward with a
 * non-null not-available message is locked instead: a lock icon that reports the message is shown
 * and its button is disabled. ImageDownloadTarget keeps the layout disabled and the loader running
 * while a picture loads, then toasts the result.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.SerializablePair;
import org.pelrirel.android.v6.util.ViewChildUtils;

public class DigitalRewardsTab extends TabContentFragment {

    @Override
    public final void bindItemView(View itemView, int position, Object item) {
        // Items must be SerializablePair objects holding the wallpaper first and the track second;
        // any other item fails this cast.
        SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward> pair = (SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>) item;
        MyProfileTabEntity.DigitalReward wallpaper = pair.first;
        URLImageView ivWallpaper = (URLImageView) ViewChildUtils.findChildView(itemView,
                R.id.item_profile_assets_iv_wallpaper);
        ImageView ivWallpaperLocked = (ImageView) ViewChildUtils.findChildView(itemView,
                R.id.item_profile_assets_iv_wallpaper_locked);

        IOButton btnDownloadWallpaper = (IOButton) ViewChildUtils.findChildView(itemView,
                R.id.item_profile_assets_btn_download_wallpaper);
        String wallpaperUrl = wallpaper.getUrl();
        int bgHeight = getResources().getDimensionPixelSize(
                R.dimen.profile_assets_bgr_height);
        int bgWidth = getResources().getDimensionPixelSize(
                R.dimen.profile_assets_bgr_width);
        // The thumbnail prefers the sample URL and falls back to the full URL, scaled to the dimen
        // sizes, while a click always passes the full URL.
        String sample = wallpaper.getSampleUrl() != null ? wallpaper.getSampleUrl()
                : wallpaperUrl;
        ivWallpaper.loadImageSized(sample, bgWidth, bgHeight, getActivity());
        ivWallpaper.setOnClickListener(new WallpaperClickListener(
                this, wallpaperUrl));

		String error = wallpaper.getNotAvailable();
		// A null message means available; both branches set visibility and enabled state so a
		// recycled row never keeps the previous reward's state.
		if (error == null) {
			ivWallpaperLocked.setVisibility(View.GONE);
			btnDownloadWallpaper.setOnClickListener(new WallpaperDownloadListener(this, wallpaper, wallpaperUrl));
			btnDownloadWallpaper.setEnabled(true);
		} else {
			ivWallpaperLocked.setVisibility(View.VISIBLE);
			ivWallpaperLocked.setOnClickListener(new WallpaperErrorListener(this, error));
			btnDownloadWallpaper.setEnabled(false);
		}

		MyProfileTabEntity.DigitalReward musicTrack = pair.second;
		TextView tvTrackName = (TextView) ViewChildUtils.findChildView(itemView, R.id.item_profile_assets_track_name);
		ImageView ivTrackLocked = (ImageView) ViewChildUtils.findChildView(itemView, R.id.item_profile_assets_iv_track_locked);

		IOButton btnTrackDownload = (IOButton) ViewChildUtils.findChildView(itemView, R.id.item_profile_assets_btn_download_music);
		String trackUrl = musicTrack.getUrl();
		tvTrackName.setText(musicTrack.getName());
		// Reassigned from the track so the wallpaper's message never decides the track's state.
		error = musicTrack.getNotAvailable();
		if (error == null) {
			ivTrackLocked.setVisibility(View.GONE);
			btnTrackDownload.setOnClickListener(new MusicDownloadListener(this, trackUrl));
			btnTrackDownload.setEnabled(true);
		} else {
			ivTrackLocked.setVisibility(View.VISIBLE);
			ivTrackLocked.setOnClickListener(new MusicErrorListener(this, error));
			btnTrackDownload.setEnabled(false);
		}
	}

    @Override
    public final Object[] loadItems() {
        return ((MyProfileTabEntity) model).getDigitalRewards();
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

	@Override
    public final int getLayoutResForViewType(int viewType) {
        // Every view type uses the same row layout; viewType is ignored.
        return R.layout.item_profile_assets;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.list_header_profile_assets;
    }

    /**
     * A Picasso target that saves to the gallery through its superclass. Each outcome callback
     * undoes the disabling and the loader started in onPrepareLoad.
     */
    final class ImageDownloadTarget extends DrawableLoader.GalleryImageTarget {
		/**
		 * Set only in onBitmapFailed and never cleared, so each download needs a new target.
		 */
		private boolean failed;

		public ImageDownloadTarget(Context context, String filename, String title) {
			super(context, filename, title);
		}
		@Override
		public final void onPrepareLoad(Drawable pbar) {
			super.onPrepareLoad(pbar);
			disableLayout();
			startLoader();
		}
		@Override
		public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			super.onBitmapLoaded(bitmap, from);
			// Checked after the super call, so a failure reported on this target before this point
			// suppresses the success toast.
			if (failed) {
				return; // the gallery refused the image: its failure is already shown
			}
			ToastHelper.makeTextFromResource(getActivity(), R.string.asset_download_state_success, 2000).show();
			enableLayout();
			stopLoader();
		}
		@Override
		public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
			super.onBitmapFailed(e, errorDrawable);
			failed = true;
			ToastHelper.makeTextNoIconFromResource(getActivity(), R.string.asset_download_state_failed, 3500).show();
			enableLayout();
			stopLoader();
		}
	}

}
