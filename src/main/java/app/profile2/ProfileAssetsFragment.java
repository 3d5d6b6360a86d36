/*
 * Shows a profile tab that lists digital rewards from the MyProfileTabEntity model, one row per
 * pair, with a wallpaper in first and an optional music track in second. onChildLayoutReady caches
 * the soundtrack title view, and onRefreshUi then shows or hides it depending on whether any pair
 * has a track. bindItemView fills each row with a thumbnail, lock icons and download buttons, and
 * hands the clicks to separate listener classes. WallpaperSaveCallback receives a downloaded
 * wallpaper bitmap, inserts it into the device image store, renames the stored file after label
 * and rescans it. From preparation until success or failure, the fragment layout stays disabled.
 */
package app.profile2;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import com.squareup.picasso.Picasso;

import app.ui.fragment.BaseListTabFragment;
import view.widgets.Toaster;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.util.CompoundDrawableLoader;
import org.pelrirel.android.v6.util.FileUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.SerializablePair;

public class ProfileAssetsFragment extends BaseListTabFragment {

    /**
     * Set in onChildLayoutReady, so that method must run before onRefreshUi, which dereferences
     * this field.
     */
    public TextView soundtrackTitle;

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        soundtrackTitle = (TextView) view.findViewById(R.id.soundrack_title);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Each pair's second element is the music reward, and a null second means that row has no
        // track; an empty array leaves hasMusicRewards false.
        SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>[] rewards = ((MyProfileTabEntity) model).getDigitalRewards();
        boolean hasMusicRewards = false;
        
        // The title is hidden as soon as no pair has a track, and shown again on a later refresh
        // when one does.
        for (SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward> pair : rewards) {
            if(pair.second != null) {
                hasMusicRewards = true;
                // One track is enough to show the title, so the scan stops at the first non-null
                // second.
                break;
            }
        }
        if(!hasMusicRewards) {
            soundtrackTitle.setVisibility(View.GONE);
        } else {
            soundtrackTitle.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void bindItemView(View convertView, int position, Object item) {
        // The item is one of the pairs returned by loadItems; first is always read as the
        // wallpaper, so it must not be null.
        final SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward> bindPair = (SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>) item;
        final MyProfileTabEntity.DigitalReward reward = bindPair.first;
        final URLImageView bgr = (URLImageView) ViewUtils2.findChildCached(R.id.item_profile_assets_iv_wallpaper, convertView);
        final ImageView lock = (ImageView) ViewUtils2.findChildCached(R.id.item_profile_assets_iv_wallpaper_locked, convertView);
        final IOButton download = (IOButton) ViewUtils2.findChildCached(R.id.item_profile_assets_btn_download_wallpaper, convertView);
        final String zoomUrl = reward.getUrl();
        // Both sizes are resolved to pixels from dimension resources and passed to loadImageSized
        // below.
        final int default_dimension_width = getResources().getDimensionPixelSize(R.dimen.profile_assets_bgr_height);
        final int default_dimension_height = getResources().getDimensionPixelSize(R.dimen.profile_assets_bgr_width);
        // The lighter sample image is preferred for the thumbnail, falling back to the full URL
        // when there is none; the full URL is still the one used for zooming and downloading.
        String url = reward.getSampleUrl() != null ? reward.getSampleUrl() : zoomUrl ;
        bgr.loadImageSized(url, default_dimension_height, default_dimension_width, bgr.getContext());

        bgr.setOnClickListener(new WallpaperClickListener(this, zoomUrl));

        // A non-null value means the wallpaper is locked, and the string is the message that
        // LockedWallpaperListener shows when the lock icon is tapped.
        String lockedMessage = reward.getNotAvailable(); //reward locked state
        // Rows are recycled, so both branches set the lock visibility and the button's enabled
        // state explicitly; otherwise one row's state would carry over to the next.
        if(lockedMessage == null) {
            lock.setVisibility(View.GONE);
            download.setOnClickListener(new WallpaperDownloadListener(this, reward, zoomUrl));
            download.setEnabled(true);
        } else {
            lock.setVisibility(View.VISIBLE);
            lock.setOnClickListener(new LockedWallpaperListener(this, lockedMessage));
            download.setEnabled(false);
        }
        
        final MyProfileTabEntity.DigitalReward musicReward = bindPair.second;
        if(null == musicReward) {
            // The group lookup is null-checked because the row layout may not contain it, and the
            // rest of this branch does not depend on it.
            View group = ViewUtils2.findChildCached(R.id.music_reward_group, convertView);
            if(group != null) {
                group.setVisibility(View.GONE);
            }
        } else {
            View group = ViewUtils2.findChildCached(R.id.music_reward_group, convertView);
            if(group != null) {
                group.setVisibility(View.VISIBLE);
            }
            final TextView track_name = (TextView) ViewUtils2.findChildCached(R.id.item_profile_assets_track_name, convertView);
            final ImageView lock_music = (ImageView) ViewUtils2.findChildCached(R.id.item_profile_assets_iv_track_locked, convertView);
            final IOButton download_music = (IOButton) ViewUtils2.findChildCached(R.id.item_profile_assets_btn_download_music, convertView);
            final String downloadMusicUrl = musicReward.getUrl();

            track_name.setText(musicReward.getName());
            String lockedMusicMsg = musicReward.getNotAvailable();
            // Follows the same locked and unlocked rule as the wallpaper: a null message enables
            // the download, and anything else shows the lock with that message.
            if(lockedMusicMsg == null) {
                lock_music.setVisibility(View.GONE);
                download_music.setOnClickListener(new MusicDownloadListener(this, downloadMusicUrl));
                download_music.setEnabled(true);
            } else {
                lock_music.setVisibility(View.VISIBLE);
                lock_music.setOnClickListener(new LockedMusicListener(this, lockedMusicMsg));
                download_music.setEnabled(false);
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        // Returns the same pair array that onRefreshUi scans, so the visible rows and the title's
        // visibility come from one model call.
        return ((MyProfileTabEntity) model).getDigitalRewards();
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.list_header_profile_assets;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every view type uses the same row layout, so viewType is ignored.
        return R.layout.item_profile_assets;
    }
    
    @Override
    public final boolean isTransparent() {
        return false;
    }

    /**
     * A Picasso bitmap target that saves a downloaded wallpaper to the device image store; the
     * inherited contextRef, label and key come from CompoundDrawableLoader.ContextTarget.
     */
    public final class WallpaperSaveCallback extends CompoundDrawableLoader.ContextTarget {
        public WallpaperSaveCallback(FragmentActivity context, String name, String desc) {
            super(context, name, desc);
        }

        @Override
        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
            ProfileAssetsFragment fragment = ProfileAssetsFragment.this;
            Context context = fragment.getActivity();
            // getActivity may already be null here; the toast call receives it as is.
            Toaster.showToastRes(context, R.string.asset_download_state_failed, Toast.LENGTH_LONG);
            fragment.enableLayout();
            // Undoes onPrepareLoad by calling enableLayout.
            fragment.stopLoader();
        }

        @Override
        public final void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
            // If the context is gone, the insert and rename are skipped, and no success toast is
            // shown.
            Context context = contextRef.get();
            File f = null;
            String pPath = null;

            if (context != null) {
                // label is stored as the image title and key as its description; insertImage
                // returns null when the insert fails, and that case is sent through
                // onBitmapFailed, which shows the failure toast and re-enables the layout.
                String insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, label , key);
                if (insertedUri == null) {
                    onBitmapFailed(null, null);
                    return;
                }
                Uri deviceImageUri = Uri.parse(insertedUri);
                // Resolves the returned URI to a file path so the file can be renamed; each branch
                // leaves pPath null when it cannot resolve one, which skips the rename.
                if (DocumentsContract.isDocumentUri(context, deviceImageUri)) {
                    if ("com.android.externalstorage.documents".equals(deviceImageUri.getAuthority())) {
                        String docId = DocumentsContract.getDocumentId(deviceImageUri);
                        // A document id such as "primary:Pictures/a.jpg" splits into type
                        // "primary" and the relative path "Pictures/a.jpg", which is then appended
                        // to the external storage directory.
                        String[] split = docId.split(":");
                        String type = split[0];

                        if ("primary".equalsIgnoreCase(type)) {
                            pPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(deviceImageUri.getAuthority())) {
                        String id = DocumentsContract.getDocumentId(deviceImageUri);
                        // The downloads document id must be numeric, because Long.valueOf throws
                        // on anything else.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                        pPath = FileUtils.getDataColumn(context, contentUri, null, null);
                    } else if ("com.android.providers.media.documents".equals(deviceImageUri.getAuthority())) {
                        String docId = DocumentsContract.getDocumentId(deviceImageUri);
                        String[] split = docId.split(":");
                        String type = split[0];
                        Uri mediaUri = null;
                        // Only image, video and audio types pick a collection; the part after the
                        // colon is the row _id used in the selection below.
                        if ("image".equals(type)) {
                            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        String selection = "_id=?";
                        String[] selectionArgs = new String[]{split[1]};
                        pPath = FileUtils.getDataColumn(context, mediaUri, selection, selectionArgs);
                    }
                } else if ("content".equalsIgnoreCase(deviceImageUri.getScheme())) {
                    pPath = FileUtils.getDataColumn(context, deviceImageUri, null, null);
                } else if ("file".equalsIgnoreCase(deviceImageUri.getScheme())) {
                    pPath = deviceImageUri.getPath();
                }

                // rename the stored image after the reward name, then rescan both paths
                if (pPath != null) {
                    // For example, "/storage/emulated/0/Pictures/123.jpg" gives the directory
                    // "/storage/emulated/0/Pictures" and the file name "123.jpg".
                    int sl = pPath.lastIndexOf("/");
                    String pPathOnly = pPath.substring(0, sl);
                    String fnameWithEx = pPath.substring(sl + 1);
                    // The rename happens only when the directory, the file name and label are all
                    // non-empty and the file is not already named label.
                    if (pPathOnly != null && !pPathOnly.equals("") && fnameWithEx != null && !fnameWithEx.equals("")
                            && label != null && !label.equals("") && !fnameWithEx.equals(label)) {
                        File fOnly = new File(pPathOnly);
                        if (fOnly.exists()) {
                            File fWithEx = new File(fOnly, fnameWithEx);
                            if (fWithEx.exists()) {
                                // Asks FileUtils.getUniqueFile for a target in the same directory,
                                // based on label, and then moves the stored file onto it.
                                f = FileUtils.getUniqueFile(fOnly, label, 0);
                                fWithEx.renameTo(f);
                            }
                        }
                    }
                }
                // f is set only when a rename was attempted; both paths are rescanned so that the
                // media index drops the old name and picks up the new one.
                if (f != null) {
                    MediaScannerConnection.scanFile(context, new String[]{pPath}, null, null);
                    MediaScannerConnection.scanFile(context, new String[]{f.getAbsolutePath()}, null, null);
                }
            }
            ProfileAssetsFragment fragment = ProfileAssetsFragment.this;
            Context activity = fragment.getActivity();
            // The success toast needs both the live activity and the target's context; the layout
            // is re-enabled below whether or not it is shown.
            if (activity != null && context != null) {
                Toaster.showToast(activity, activity.getResources().getText(R.string.asset_download_state_success), android.widget.Toast.LENGTH_SHORT);
            }
            fragment.enableLayout();
            fragment.stopLoader();
        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
            ProfileAssetsFragment fragment = ProfileAssetsFragment.this;
            // The layout stays disabled from here until onBitmapLoaded or onBitmapFailed runs.
            fragment.disableLayout();
            // Runs right after the layout is disabled, before any bitmap result arrives.
            fragment.stopLoader();
        }
    }
}
