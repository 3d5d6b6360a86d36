/*
 * Holds two Picasso targets. GalleryImageTarget inserts a loaded bitmap into the MediaStore, works
 * out the file path of the new image, renames that file to the requested name and rescans both
 * paths. loadCompoundDrawable loads a URL resized to two dimension resources and shows the result
 * as one compound drawable of a TextView. The static pendingTargets set keeps each anonymous
 * target strongly reachable until its success or failure callback removes it.
 */
package org.pelrirel.android.v6.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public final class DrawableLoader {

	/**
	 * Shared by every loadCompoundDrawable call: a target is added before its request starts and
	 * removed in either result callback, so it stays here only while its request is outstanding.
	 */
	private static final Set<Target> pendingTargets = new HashSet<Target>();

	public static class GalleryImageTarget implements Target {

		/**
		 * Held weakly so a pending load does not keep the Context alive; if the Context is
		 * collected first, onBitmapLoaded does nothing.
		 */
		private final WeakReference<Context> contextRef;

		private final String fileName;

		private final String description;

		public GalleryImageTarget(Context context, String fileName, String description) {
			this.contextRef = new WeakReference<Context>(context);

			this.fileName = fileName;
			this.description = description;
		}

		@Override
		public void onPrepareLoad(Drawable drawable) {

		}

		@Override
		public void onBitmapFailed(Exception e, Drawable drawable) {

		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			Context context = this.contextRef.get();
			if (context != null) {
				// insertImage returns the new row's URI string, or null on failure; the null case
				// goes to onBitmapFailed, which does nothing here.
				String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, description);
				if (path == null) {
					onBitmapFailed(null, null);
					return;
				}
				Uri mediaStoreUri = Uri.parse(path);

				String tempFilePath = null;
				// On KitKat and later the path depends on the URI form: document URIs are decoded
				// by provider authority, plain content URIs are queried through
				// FileUtils.getDataColumn, and file URIs yield their path directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					String selection = null;
					String[] selectionArgs = null;
					// Uri is different in versions after KitKat (Android 4.4),
					// we need to deal with different Uris.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, mediaStoreUri)) {
						if ("com.android.externalstorage.documents".equals(mediaStoreUri.getAuthority())) {
							final String docId = DocumentsContract.getDocumentId(mediaStoreUri);
							// Document IDs are split at the colon into a type and the rest, so
							// "primary:DCIM/a.jpg" becomes the external storage directory plus
							// "/DCIM/a.jpg".
							final String[] split = docId.split(":");
							final String type = split[0];

							if ("primary".equalsIgnoreCase(type)) {
								tempFilePath = Environment.getExternalStorageDirectory() + "/" + split[1];
							}
						} else if ("com.android.providers.downloads.documents".equals(mediaStoreUri.getAuthority())) {
							final String id = DocumentsContract.getDocumentId(mediaStoreUri);
							// The downloads document ID is parsed as a long and appended to the
							// public downloads URI before its data column is read.
							mediaStoreUri = ContentUris.withAppendedId(
									Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
							tempFilePath = FileUtils.getDataColumn(context, mediaStoreUri, selection, selectionArgs);
						} else if ("com.android.providers.media.documents".equals(mediaStoreUri.getAuthority())) {
							final String docId = DocumentsContract.getDocumentId(mediaStoreUri);
							final String[] split = docId.split(":");
							final String type = split[0];

							Uri contentUri = null;
							// The type picks the image, video or audio collection, and any other
							// type leaves contentUri null; the row is then selected by _id equal
							// to the part after the colon.
							if ("image".equals(type)) {
								contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							} else if ("video".equals(type)) {
								contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							} else if ("audio".equals(type)) {
								contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							}
							selection = "_id=?";
							selectionArgs = new String[] {
									split[1]
							};
							tempFilePath = FileUtils.getDataColumn(context, contentUri, selection, selectionArgs);
						}
					} else if ("content".equalsIgnoreCase(mediaStoreUri.getScheme())) {
						tempFilePath = FileUtils.getDataColumn(context, mediaStoreUri, selection, selectionArgs);
					} else if ("file".equalsIgnoreCase(mediaStoreUri.getScheme())) {
						tempFilePath = mediaStoreUri.getPath();
					}
				} else {
					// Before KitKat the DATA column of the inserted row is read directly with a
					// CursorLoader, taking the first row.
					String[] proj = {
							MediaStore.Images.Media.DATA
					};
					CursorLoader loader = new CursorLoader(context, mediaStoreUri, proj, null, null, null);
					Cursor cursor = loader.loadInBackground();
					if (cursor != null) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						tempFilePath = cursor.getString(column_index);
					} 
				}

				//-- Rename the inserted file to this.fileName
				String oldPath = null;
				String newName = null;
				String oldName = null;
				String newPath = null;
				File newFile = null;
				// Without a resolved path the image stays in the MediaStore under its inserted
				// name, with no rename and no rescan.
				if (tempFilePath == null) {
					return;
				}
				// The path is split at the last slash: "/sdcard/Pictures/123.jpg" gives the folder
				// "/sdcard/Pictures" and the name "123.jpg".
				int index = tempFilePath.lastIndexOf("/"); 
				oldPath = tempFilePath.substring(0, index);
				oldName = tempFilePath.substring(index+1);
				newName = this.fileName;
				// A rename is attempted only when the folder, the old name and the new name are
				// all non-empty and the name actually changes.
				if (oldPath != null && !oldPath.equals("") && oldName != null && !oldName.equals("") && newName != null && !newName.equals("") && !oldName.equals(newName))
				{
					File baseFolder = new File(oldPath);
					if (baseFolder.exists())
					{
						File oldFile = new File(baseFolder,oldName);
						if (oldFile.exists())
						{
							// FileUtils.getUniqueFile chooses the target File in the same folder
							// from newName.
							newFile = FileUtils.getUniqueFile(baseFolder, newName, 0);
							oldFile.renameTo(newFile);
						}
					}
				}

				//-- If a rename was attempted, rescan the old and the new path
				if (newFile != null) {
					String[] temp = new String[] { tempFilePath };
					MediaScannerConnection.scanFile(context, temp, null, null);
					newPath = newFile.getAbsolutePath();
					temp = new String[] { newPath };
					MediaScannerConnection.scanFile(context, temp, null, null);	
				}
			}
		}

	}

	/**
	 * Loads a Drawable in a TextView as compound drawable
	 * 
	 * @param context
	 *            Context in which to load
	 * @param view
	 *            View where to display the image
	 * @param url
	 *            Url of the img
	 * @param compoundDrawablePosition
	 *            Position of the image
	 * @param widthRes
	 *            , heightRes Width and height DIMENSION resources
	 */
	public static void loadCompoundDrawable(final Context context,
			final TextView view, final String url,
			final CompoundDrawablePosition compoundDrawablePosition,
			final int widthRes, final int heightRes) {
		// Does nothing when context, view or url is null.
		if ((context != null) && (view != null) && (url != null)) {
			RequestCreator requestCreator = Picasso.get()
					.load(url);
			final Resources resources = context.getResources();
			// The dimension resources are converted to pixels, and centerInside scales the bitmap
			// to fit inside that box while keeping its aspect ratio.
			RequestCreator sizedRequest = requestCreator.resize(resources.getDimensionPixelSize(widthRes),
					resources.getDimensionPixelSize(heightRes)).centerInside();
			Target target = new Target() {

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					// Removing the target first drops the set's strong reference once the result
					// has arrived.
					pendingTargets.remove(this);
					if (context != null) {
						Drawable drawable = new BitmapDrawable(
								context.getResources(), bitmap);
						Drawable leftDrawable = null;
						Drawable topDrawable = null;
						Drawable rightDrawable = null;
						Drawable bottomDrawable = null;
						// Although default is listed first, RIGHT, TOP and BOTTOM still match
						// their own cases; LEFT and any other value use the left slot.
						switch (compoundDrawablePosition) {
						default:
							leftDrawable = drawable;
							break;
						case RIGHT:
							rightDrawable = drawable;
							break;
						case TOP:
							topDrawable = drawable;
							break;
						case BOTTOM:
							bottomDrawable = drawable;
							break;
						}
						// All four slots are set, so drawables already on the other sides are
						// cleared.
						view.setCompoundDrawablesWithIntrinsicBounds(
								leftDrawable, topDrawable, rightDrawable,
								bottomDrawable);
					}
				}

				@Override
				public void onBitmapFailed(Exception e, Drawable drawable) {
					pendingTargets.remove(this);
				}

				@Override
				public void onPrepareLoad(Drawable drawable) {
				}
			};
			// The target is added before into(), so a callback delivered during into() still finds
			// it in the set to remove.
			pendingTargets.add(target);
			sizedRequest.into(target);
		}
	}
}
