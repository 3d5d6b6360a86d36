/*
 * Decodes and caches image bitmaps from three sources: entries in expansion zip files, app
 * drawables looked up by name, and raw resources looked up by id. Most loaders read through
 * SharedBitmapPool.get(). They key it by path, by file name, by id string or by a unit key. When a
 * cached hit turns out to be recycled, they drop the entry and load again. The pool-aware decoders
 * run in two passes: a bounds-only pass lets the pool offer a reusable bitmap for inBitmap, then
 * the stream is reopened for the real decode. On OutOfMemoryError the shared pool is cleared, and
 * the resource loaders retry with a doubled sample size before falling back to a 1x1 ALPHA_8
 * bitmap.
 */
package org.pelrirel.android.v6.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import app.download.ZipResourceCache;
import org.pelrirel.android.v6.images.ImageLoader;
import app.map.render.BitmapPool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

/**
 * Holds only static methods; its shared state is SharedBitmapPool and the resources of
 * PelriRelV6App.instance.
 */
public final class BitmapLoader {

	/**
	 * Resolves the last path segment as a drawable name, for example {"units", "img_a.png"} gives
	 * "img_a". getIdentifier returns 0 for an unknown name, so null is returned.
	 */
	@Nullable
	public static Bitmap decodeDrawableByName(String[] fileName, BitmapFactory.Options options) {
		// replace removes every ".png" and ".jpg" occurrence in the name, not just a trailing one.
		String bmName = fileName[fileName.length - 1].replace(".png", "").replace(".jpg", "");
		Resources appResources = PelriRelV6App.instance.getResources();
		int resId = appResources.getIdentifier(bmName, "drawable", PelriRelV6App.instance.getPackageName());
		if (resId > 0) {
			// When options.inJustDecodeBounds is set, this returns null but still fills outWidth
			// and outHeight, which decodeBitmap relies on.
			return BitmapFactory.decodeResource(appResources, resId, options);
		} else {
			return null;
		}
	}

	public static void applyGrayscale(Drawable drawable) {
		ColorMatrix matrixGrayscale = androidx.print.ColorMatrices.withSaturation(0.0F);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrixGrayscale);
		// mutate() gives the drawable its own state, so the filter does not reach other drawables
		// loaded from the same resource.
		drawable.mutate().setColorFilter(filter);

	}

	/**
	 * @param lowQuality true to downsample the image according to the screen density.
	 */
	public static Bitmap decodeBitmap(String fileName, int density, BitmapPool bitmapPool, boolean lowQuality) throws IOException {
		// Declared outside the try so the catch blocks can close a stream that is still open.
		InputStream is = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ALPHA_8;
			// sampleSize keeps the value before the map_bgr override, and the pool check below
			// tests that value.
			int sampleSize = lowQuality ? getDensitySampleSize() : 1;
			options.inSampleSize = sampleSize;
			// Names ending in "map_bgr.png" are decoded at least at half size: 1 becomes 2, while
			// 2 or 4 stay as they are.
			if (fileName.endsWith("map_bgr.png")) {
				if (options.inSampleSize == 1) {
					options.inSampleSize = 2;
				}
			}
			// A positive density makes the decoder scale from that density to the device dpi; 0 or
			// less decodes unscaled.
			if (density > 0) {
				options.inDensity = density;
				options.inTargetDensity = DisplayUtils.getDensityDpi();
			}
			// The first segment names the zip package, for example "great_people/a/b/p_40.png"
			// reads from the "great_people" zip.
			String[] filePath = fileName.split(File.separator);
			String zipPackage = filePath[0];
			ZipResourceFile zipFile = ZipResourceCache.getZipFile(PelriRelV6App.instance, zipPackage);
			// Reuse is tried only without density downsampling and with a non-empty pool; a
			// map_bgr file still qualifies because sampleSize stays 1.
			if (bitmapPool != null && sampleSize == 1 && bitmapPool.hasBitmaps()) {
				options.inJustDecodeBounds = true;
				is = (zipFile != null) ? zipFile.getInputStream(fileName) : null;
				if (is != null) {
					BitmapFactory.decodeStream(is, null, options);
					is.close();
				} else {
					// If there is no zip entry, the drawable is measured instead; both dimensions
					// 0 means neither source exists, so null is returned before any reuse.
					decodeDrawableByName(filePath, options);
					if (options.outHeight == 0 && options.outWidth == 0) {
						Log.e(BitmapLoader.class.getSimpleName(), "Failed to get input stream for '" + fileName + "'");
						return null;
					}
				}
				// The pool picks a bitmap matching the measured bounds; with inBitmap set, the
				// decoder writes into it instead of allocating.
				Bitmap outBitmap = bitmapPool.obtainReusable(options);
				if (outBitmap != null) {
					options.inBitmap = outBitmap;
				}
			}
			// The bounds pass closed its stream, so the stream must be reopened and bounds-only
			// mode turned off for a real pixel decode.
			options.inJustDecodeBounds = false;
			is = (zipFile != null) ? zipFile.getInputStream(fileName) : null;
			if (is != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
				is.close();
				return bitmap;
			} else {
				// Falls back to a drawable of the same base name when the zip is missing or has no
				// such entry.
				Bitmap varBit = decodeDrawableByName(filePath, options);
				if (varBit == null) {
					Log.e(BitmapLoader.class.getSimpleName(), "Failed to get input stream for '" + fileName + "'");
					// For great_people paths, the text after the first '_' in the fourth segment
					// must parse as an int; for example "p_31" gives 31, which is above 30, so the
					// empty portrait is returned.
					if (zipPackage.equals("great_people") && varBit == null && filePath.length >= 4) {
						String level = filePath[3].split("_")[1];
						if (Integer.parseInt(level) > 30) {
							return BitmapFactory.decodeResource(PelriRelV6App.instance.getResources(), R.drawable.img_empty_portrait);
						}
					}
				}
				return varBit;
			}
		} catch (OutOfMemoryError oom) {
			// After an OutOfMemoryError, the shared pool is cleared and a 1x1 bitmap is returned,
			// so callers still get a non-null result.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			SharedBitmapPool.clear();
			System.gc();
			oom.printStackTrace();
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		} catch (IllegalArgumentException iae) {
			// BitmapFactory throws IllegalArgumentException, for example when an inBitmap cannot
			// hold the decoded image; the result is again a 1x1 bitmap.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			iae.printStackTrace();
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		}

	}

	/**
	 * Results are cached under drawableName in the BitmapPool from SharedBitmapPool.get(). A null result is not
	 * cached, so a missing image is decoded again on every call. A recycled entry is evicted and
	 * rebuilt.
	 */
	@Nullable
	public static Bitmap getCachedBitmap(int density, String drawableName) {
		Bitmap bm = SharedBitmapPool.get().get(drawableName);
		if (bm == null) {
			try {
				// A 1x1 fallback from decodeBitmap is non-null and is therefore cached under
				// drawableName like a real image.
				bm = decodeBitmap(drawableName, density, SharedBitmapPool.get(), false);
				if (bm != null) {
					SharedBitmapPool.get().put(drawableName, bm);
				}
			} catch (IOException e) {
				Log.e(BitmapLoader.class.getSimpleName(), "Could not decode drawable", e);
			}
		}
		if (bm != null && bm.isRecycled()) {
			SharedBitmapPool.get().remove(drawableName);
			bm = getCachedBitmap(density, drawableName);
		}
		return bm;
	}

	/**
	 * Decodes without the pool or any caching; each OutOfMemoryError clears the shared pool and
	 * recurses with twice the sample size.
	 */
	public static Bitmap decodeRawResource(Resources res, int rawImageResource, int sampleSize) {
		java.io.InputStream is = null;
		Bitmap bm = null;
		try {
			is = res.openRawResource(rawImageResource);
			if (is == null) {
				return bm;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ALPHA_8;
			options.inDither = false;
			// Values of 1 or less keep the decoder's default of no subsampling.
			if (sampleSize > 1) {
				options.inSampleSize = sampleSize;
			}
			options.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeStream(is, null, options);
			try {
				is.close();
			} catch (IOException ignored) {
				ignored.printStackTrace();
			}
		} catch (OutOfMemoryError oom) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
					ignored.printStackTrace();
				}
			}
			SharedBitmapPool.clear();
			System.gc();
			oom.printStackTrace();
			// Starting at 0 or 1, the retries run at 2, 4 and 8; an OutOfMemoryError at 8 yields
			// the 1x1 bitmap.
			if (sampleSize < 8) {
				if (sampleSize < 1) {
					sampleSize = 1;
				}
				bm = decodeRawResource(res, rawImageResource, sampleSize * 2);
			} else {
				bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
			}
		} catch (IllegalStateException | IllegalArgumentException e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			e.printStackTrace();
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		}
		return bm;
	}

	/**
	 * Ids 42–44 load image 41, and 266 loads 216; every other id is used unchanged.
	 */
	public static Bitmap loadDevelopmentImage(int id, boolean usePrefix) {
		if (42 <= id && id <= 44) {
			// these ids share the image of 41
			id = 41;
		}
		String imagePrefix = String.valueOf(id == 266 ? 216 : id);
		// Both branches make the same load call; usePrefix only decides the 93% rescale and the
		// 1x1 fallback.
		if (usePrefix) {
			Bitmap bmp = ImageLoader.loadBitmap(imagePrefix, "developments/%simg_%s.jpg", false);
			if (bmp != null) {
				float multiplier = 0.93f;
				// For example, 200x100 becomes 186x93; the int casts truncate.
				int newWidth = (int) (bmp.getWidth() * multiplier);
				int newHeight = (int) (bmp.getHeight() * multiplier);
				bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
				return bmp;
			} else {
				return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
			}
		} else {
			return ImageLoader.loadBitmap(imagePrefix, "developments/%simg_%s.jpg", false);
		}
	}

	/**
	 * Cuts the name at its first '.', so "icon.big.png" looks up "icon"; a name without '.' makes
	 * substring throw. Returns 0 if no such drawable exists.
	 */
	public static int getResourceId(Context context, String fileName) {
		int index = fileName.indexOf('.');
		String resourceName = fileName.substring(0, index);
		Resources res = context.getResources();
		return res.getIdentifier(resourceName, "drawable", context.getPackageName());
	}

	public static String getGlobalMapImagePath(String id) {
		return LocaleManager.formatLocalized("global_map/%s", id);
	}

	/**
	 * Decodes from a source density of 320 with no pool and full quality. On IOException the
	 * drawable wraps a null bitmap, and a null context gives null Resources.
	 */
	public static BitmapDrawable loadDrawable(Context context, String fileName) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapLoader.decodeBitmap(fileName, 320, null, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Resources res = context != null ? context.getResources() : null;
		return new BitmapDrawable(res, bitmap);
	}

	public static int getDensitySampleSize() {
		int density = PelriRelV6App.instance.getResources().getDisplayMetrics().densityDpi;
		// Below xhdpi (320 dpi), for example 240, the result is 2; xhdpi and above, for example
		// 480, gives 1.
		if (DisplayMetrics.DENSITY_HIGH > density) {
			return 2;
		} else if (DisplayMetrics.DENSITY_HIGH <= density && DisplayMetrics.DENSITY_XHIGH > density) {
			return 2;
		}
		// xhdpi and above
		return 1;
	}

	/**
	 * With usePrefix the pattern contains "skill_"; a null context gives a BitmapDrawable with
	 * null Resources.
	 */
	public static BitmapDrawable getMeldeNorSkillDrawable(Context context, String skillFileName, boolean usePrefix) {
		Bitmap bitmap;
		if (usePrefix) {
			bitmap = ImageLoader.loadBitmap(skillFileName, "great_people_skills/%sskill_%s.jpg", false);
		} else {
			bitmap = ImageLoader.loadBitmap(skillFileName, "great_people_skills/%s%s.jpg", false);
		}
		Resources res = context == null ? null : context.getResources();
		return new BitmapDrawable(res, bitmap);
	}

	@SuppressLint("DefaultLocale")
	public static Bitmap getUnitBitmap(String id, boolean useGrayScale) {
		// Lowercasing makes file names and the cache key independent of the caller's case.
		id = id.toLowerCase();
		if (useGrayScale) {
			// The grayscale path returns the plain unit image and does not cache it here.
			return ImageLoader.loadBitmap(id, "units/%simg_i%s.png", false);
		} else {
			// The composite is cached under a separate key built from the id and "_bgr".
			String cacheKey = androidx.concurrent.futures.ConcatAndColorHelpers.concat(id, "_bgr");
			Bitmap bmp = SharedBitmapPool.get().get(cacheKey);
			if (bmp == null) {
				String frameType;
				// frame chosen by the position of the unit's type
				int frame = Unit.fromCode(id).type.ordinal();
				// Ordinals 0–3 map to common, heavy, elite and heroic frames; any other ordinal
				// throws IllegalArgumentException.
				switch (frame) {
					case 0:
						frameType = "common";
						break;
					case 1:
						frameType = "heavy";
						break;
					case 2:
						frameType = "elite";
						break;
					case 3:
						frameType = "heroic";
						break;
					default:
						throw new IllegalArgumentException("Wrong unit name!");
				}
				Bitmap frameBmp = ImageLoader.loadBitmap(frameType, "units/%sbgr_%s.png", true);
				Bitmap bmpInfantry = ImageLoader.loadBitmap(id, "units/%simg_i%s.png", false);

				// If one image is missing, the other is used alone; if both are missing, bmp stays
				// null and nothing is cached.
				if (frameBmp == null) {
					bmp = bmpInfantry;
				} else {
					if (bmpInfantry == null) {
						bmp = frameBmp;
					} else {
						// The canvas takes the larger size in each dimension, and both images are
						// centered. For example, a 100x120 frame and an 80x140 unit give 100x140,
						// with the frame at (0,10) and the unit at (10,0). The frame is drawn
						// first, so the unit lies on top.
						int width = frameBmp.getWidth() > bmpInfantry.getWidth() ? frameBmp.getWidth() : bmpInfantry.getWidth();
						int height = frameBmp.getHeight() > bmpInfantry.getHeight() ? frameBmp.getHeight() : bmpInfantry.getHeight();
						bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bmp);
						canvas.drawBitmap(frameBmp, width / 2 - frameBmp.getWidth() / 2, height / 2 - frameBmp.getHeight() / 2, null);
						canvas.drawBitmap(bmpInfantry, width / 2 - bmpInfantry.getWidth() / 2, height / 2 - bmpInfantry.getHeight() / 2, null);
					}
				}
				if (bmp != null) {
					SharedBitmapPool.get().put(cacheKey, bmp);
				}
			} else if (bmp.isRecycled()) {
				SharedBitmapPool.get().remove(cacheKey);
				return getUnitBitmap(id, false);
			}
			return bmp;
		}
	}

	/**
	 * Loads a drawable by file name through the shared pool, keyed by fileName regardless of
	 * scale, so a later call with another scale gets the cached bitmap.
	 */
	public static Bitmap loadBitmapByName(Context context, String fileName, int scale) {
		BitmapPool bitmapPool = SharedBitmapPool.get();
		// try to get the bitmap from the pool
		Bitmap bitmap = bitmapPool.get(fileName);
		if (null == bitmap) {
			InputStream imageStream = null;
			try {
				int imageId = getResourceId(context, fileName);
				// A missing resource returns a 1x1 bitmap without caching it, so the lookup
				// repeats on every call.
				if (imageId <= 0) {
					Log.d("TESTA", "IMAGE MISSING: " + fileName);
					return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
				}
				Resources resources = context.getResources();
				imageStream = resources.openRawResource(imageId);
				if (imageStream != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ALPHA_8;
					options.inDither = true;
					if (scale > 1) {
						options.inSampleSize = scale;
					}
					// Reuse needs full-size decoding: the bounds pass forces inSampleSize 1 so the
					// measured size matches the final decode.
					if (scale <= 1 && bitmapPool.hasBitmaps()) {
						options.inJustDecodeBounds = true;
						options.inSampleSize = 1;
						BitmapFactory.decodeStream(imageStream, null, options);
						try {
							imageStream.close();
						} catch (IOException ignored) {
							ignored.printStackTrace();
						}
						Bitmap outBitmap = bitmapPool.obtainReusable(options);
						if (outBitmap != null) {
							options.inBitmap = outBitmap;
						}
					} else {
						// Without reuse, the first stream is closed unread, because the decode
						// below always opens a fresh one.
						try {
							imageStream.close();
						} catch (IOException ignored) {
							ignored.printStackTrace();
						}
					}
					options.inJustDecodeBounds = false;
					imageStream = resources.openRawResource(imageId);
					if (imageStream != null) {
						bitmap = BitmapFactory.decodeStream(imageStream, null, options);
						try {
							imageStream.close();
						} catch (IOException ignored) {
							ignored.printStackTrace();
						}
					}
				}
				if (bitmap != null) {
					// Only this call level caches; after an OutOfMemoryError the recursive call
					// with the larger scale stores its own result.
					bitmapPool.put(fileName, bitmap);
				}
			} catch (OutOfMemoryError oom) {
				if (imageStream != null) {
					try {
						imageStream.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				SharedBitmapPool.clear();
				System.gc();
				oom.printStackTrace();
				// try to resize 2 times smaller
				if (scale < 8) {
					if (scale < 1) {
						scale = 1;
					}
					bitmap = loadBitmapByName(context, fileName, scale * 2);
				} else {// the image can not be loaded so a 1x1 pixel transparent image will be returned
					bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
				}
			} catch (IllegalStateException | IllegalArgumentException e) {
				if (imageStream != null) {
					try {
						imageStream.close();
					} catch (IOException ioe2) {
						ioe2.printStackTrace();
					}
				}
				e.printStackTrace();
				return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
			}
		}
		// check if the image is recycled
		if (bitmap != null && bitmap.isRecycled()) {
			// A recycled bitmap is evicted and reloaded at the same scale.
			bitmapPool.remove(fileName);
			bitmap = loadBitmapByName(context, fileName, scale);
		}
		return bitmap;
	}

	/**
	 * Same two-pass pooled decode as loadBitmapByName, but keyed by the id string. When scalable
	 * is set, pixels are scaled from density to the device dpi. The key ignores density and scale.
	 */
	public static Bitmap loadBitmapById(Resources resources, int id, boolean scalable, int density, int scale) {
		BitmapPool bitmapPool = SharedBitmapPool.get();
		// try to get the bitmap from the pool
		Bitmap bitmap = bitmapPool.get(String.valueOf(id));
		if (null == bitmap) {
			InputStream imageStream = null;
			try {
				imageStream = resources.openRawResource(id);
				if (imageStream != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ALPHA_8;
					options.inDither = true;
					if (scale > 1) {
						options.inSampleSize = scale;
					}
					if (scalable) {
						options.inScaled = true;
						options.inDensity = density;
						options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
					}
					if (scale <= 1 && bitmapPool.hasBitmaps()) {
						options.inJustDecodeBounds = true;
						options.inSampleSize = 1;
						BitmapFactory.decodeStream(imageStream, null, options);
						try {
							imageStream.close();
						} catch (IOException ignored) {
							ignored.printStackTrace();
						}
						Bitmap outBitmap = bitmapPool.obtainReusable(options);
						if (outBitmap != null) {
							options.inBitmap = outBitmap;
						}
					} else {
						try {
							imageStream.close();
						} catch (IOException ignored) {
							ignored.printStackTrace();
						}
					}
					options.inJustDecodeBounds = false;
					imageStream = resources.openRawResource(id);
					if (imageStream != null) {
						bitmap = BitmapFactory.decodeStream(imageStream, null, options);
						try {
							imageStream.close();
						} catch (IOException ignored) {
							ignored.printStackTrace();
						}
					}
				}
				if (bitmap != null) {
					bitmapPool.put(String.valueOf(id), bitmap);
				}
			} catch (OutOfMemoryError oom) {
				if (imageStream != null) {
					try {
						imageStream.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				SharedBitmapPool.clear();
				System.gc();
				oom.printStackTrace();
				// try to resize 2 times smaller
				if (scale < 8) {
					if (scale < 1) {
						scale = 1;
					}
					bitmap = loadBitmapById(resources, id, scalable, density, scale * 2);
				} else {// the image can not be loaded so a 1x1 pixel transparent image will be returned
					bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
				}
			} catch (IllegalArgumentException e) {
				if (imageStream != null) {
					try {
						imageStream.close();
					} catch (IOException ioe2) {
						ioe2.printStackTrace();
					}
				}
				e.printStackTrace();
				return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
			}
		}
		// check if the image is recycled
		if (bitmap != null && bitmap.isRecycled()) {
			bitmapPool.remove(String.valueOf(id));
			bitmap = loadBitmapById(resources, id, scalable, density, scale);
		}
		return bitmap;
	}

	/**
	 * A non-null background name wins; otherwise the image is picked by level. The loaded bitmap
	 * becomes the view's background, and a null activity gives null Resources.
	 */
	public static void setMeldeNorSkillBackground(int level, String background, ImageView viewBackground, FragmentActivity activity) {
		Bitmap bitmap;
		if (null != background) {
			bitmap = ImageLoader.loadBitmap(background, "great_people_skills/%s%s.jpg", false);
		} else {
			bitmap = ImageLoader.loadBitmap(String.valueOf(level), "great_people_skills/%sskill_%s.jpg", false);
		}
		Resources res = activity == null ? null : activity.getResources();
		BitmapDrawable backgroundDrawable = new BitmapDrawable(res, bitmap);
		viewBackground.setBackground(backgroundDrawable);
	}
}
