/*
 * Builds asset paths for village tiles, units, developments, animations, skills and global-map
 * art, and decodes images from the mounted asset directory into bitmaps and drawables. Every
 * decode goes through loadFromImageFile: it first reads only the bounds and MIME type, then picks
 * a sample size from screen density, file type and file name, may reuse a cached bitmap, and
 * finally decodes. Some paths carry a resolution folder chosen by DisplayUtil.getDimentions().
 * Bitmaps for screens at 480 dpi or more are then scaled up by 1.5.
 */
package org.pelrirel.android.v6.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.isometricMap.BitmapCache;

public class ImageUtil {

	private static final String TAG = "ImageUtil";

	/**
	 * Used as BitmapFactory inSampleSize values: 2 halves each side, so it keeps a quarter of the
	 * pixels, and 1 keeps full size.
	 */
	private static final int SAMPLE_SIZE_HDPI = 2;

	private static final int SAMPLE_SIZE_XHDPI = 1;

	private static final int SAMPLE_SIZE_MDPI = 2;

	private static final String ANIMATIONS_PATTERN = "animations/%s.png";
	private static final String GLOBAL_MAP_ANIMATIONS_PATTERN = "animations/%s";

	private static final String TILE_PATTERN = "village/stage_%s/%s.png";

	/**
	 * The first %s takes a resolution folder such as "hdpi/", which is why no slash comes before
	 * "img".
	 */
	private static final String UNITS_PATTERN = "units/%simg_i%s.png";

	private static final String UNITS_SMALL_PATTERN = "units/%simg_i%s_1.png";

	private static final String DEVELOPMENTS_PATTERN = "developments/%simg_%s.png";
	private static final String DEVELOPMENTS_PATTERN_SMALL = "developments/%s/img_%s_s.png";

	private static final String AVATAR_DEFAULT_IMAGE_PATH_PATTERN = "global_map/user-50x50.png";
	public static final String AVATAR_DEFAULT_PATTERN = "default_avatar";
	private static final String MAP_BACKGROUND_PATTERN = "global_map/map_bgr.png";

	private static final String BOX_PATH_PATTERN = "global_map/box/%s.png";

	private static final String PROVINCE_STATUS_PATH_PATTERN = "global_map/province_status/%s.png";
	private static final String IMG_PATH_PATTERN = "global_map/%s";
	public static final String BOARD_BACKGROUND_IMAGE = "global_map/boards/img_map_tooltip.png";
	public static final String WONDER_CLOSE_BUTT_IMG = "global_map/wonders/closeBut.png";

	/**
	 * The trailing slash lets these folders be joined straight onto a file name or pattern.
	 */
	private static final String HDPI = "hdpi/";
	private static final String XHDPI = "xhdpi/";
	private static final String MDPI = "mdpi/";

	private static final String TALENT_IMG_PATH_PATTERN = "%sskill_%s.png";
	private static final String TALENT_OTHER_IMG_PATH_PATTERN = "%s%s.png";

	private static final String EXCLUSIVE_ZONE_BACKGROUND = "global_map/exclusive_zones/img_global_map_selection_9x9_tiled.png";
	private static final int EXCLUSIVE_ZONE_OTHER_TYPE = 2;

	private static final String EXCLUSIVE_ZONE_PERSONAL_BACKGROUND = "global_map/exclusive_zones/img_global_map_selection_9x9_personal_tiled.png";
	private static final int EXCLUSIVE_ZONE_PERSONAL_TYPE = 1;

	private static final String BACKGROUND_PATTERN = "village%s";
	private static final String IMAGE_JPEG = "image/jpeg";

	private static final String MAP_BGR_NAME = "map_bgr.png";

	private static final String GREAT_PEOPLE = "great_people/";

	private static final String GREAT_PEOPLE_SKILLS = "great_people_skills/";

	private ImageUtil() {
	}

	/**
	 * Returns null if the file cannot be decoded. bitmapCache may be null, and optionsOnly true
	 * makes the decode scale by screen density.
	 */
	public static Bitmap loadFromImageFile(Context context, String fileName,
			BitmapCache bitmapCache, boolean optionsOnly, int bridgeType)
			throws IOException {
		String filePattern = getFilePattern(bridgeType);
		String inputStream = String.format(filePattern, fileName);
		Options decodingOptions = new Options();
		// The bounds-only pass allocates no pixels but fills outMimeType, which
		// reduceQualityIfNeeded needs before the real decode.
		decodingOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(inputStream, decodingOptions);

		int density = 1;
		if (optionsOnly) {
			density = getSampleSize();
		}

		decodingOptions.inSampleSize = density;
		reduceQualityIfNeeded(decodingOptions, fileName);

		Bitmap reusable = null;
		// A reusable bitmap is only requested when subsampling, because with a sample size of 1
		// the cache is never asked.
		if (bitmapCache != null && density != 1) {
			reusable = bitmapCache.getBitmapFromReusableSet(decodingOptions);
		}

		addInBitmap(decodingOptions, reusable);

		// This flag must be cleared, or the second decode would again return no bitmap.
		decodingOptions.inJustDecodeBounds = false;
		reusable = BitmapFactory.decodeFile(inputStream, decodingOptions);

		Log.d(TAG, "Loaded file " + fileName + ". Size: ("
				+ decodingOptions.outWidth + ",  " + decodingOptions.outHeight
				+ ")");
		return reusable;
	}

	private static String getFilePattern(int bridgeType) {
		// When getMountedAssetPath returns null, the concatenation gives "null/%s", which selects
		// the general asset mount path instead.
		String filePattern = PelriRelV6App.getMountedAssetPath(bridgeType)
				+ "/" + "%s";

		if (filePattern == null || filePattern.equals("null/%s")) {
			filePattern = PelriRelV6App.getAssetMountPath() + "/" + "%s";
		}
		return filePattern;
	}

	public static int getSampleSize() {
		Resources resources = PelriRelV6App.getInstance().getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		int density = 1;
		// On a 160 dpi screen, 160 < 240 gives 2. At 240 to 319 dpi it also gives 2. At 320 dpi
		// and above it gives 1.
		if (DisplayMetrics.DENSITY_HIGH > displayMetrics.densityDpi) {
			density = SAMPLE_SIZE_MDPI;
		} else if (DisplayMetrics.DENSITY_HIGH <= displayMetrics.densityDpi
				&& DisplayMetrics.DENSITY_XHIGH > displayMetrics.densityDpi) {
			density = SAMPLE_SIZE_HDPI;
		} else {
			density = SAMPLE_SIZE_XHDPI;
		}
		return density;
	}

	private static void reduceQualityIfNeeded(Options decodingOptions,
			String fileName) {
		// Each step only turns a sample size of 1 into 2, so running both never shrinks an image
		// more than once.
		reduceVillageBackgoundQuality(decodingOptions);
		reduceGlobalMapBackgrondSize(decodingOptions, fileName);
	}

	private static void reduceGlobalMapBackgrondSize(
			Options decodingOptions, String fileName) {
		if (fileName.endsWith(MAP_BGR_NAME)) {
			shrinkBitmapToHalf(decodingOptions);
		}
	}

	private static void reduceVillageBackgoundQuality(
			Options decodingOptions) {
		// outMimeType comes from the bounds pass. JPEGs decode at RGB_565, which uses 2 bytes per
		// pixel instead of 4.
		if (IMAGE_JPEG.equals(decodingOptions.outMimeType)) {
			decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			shrinkBitmapToHalf(decodingOptions);
		}
	}

	private static void shrinkBitmapToHalf(Options decodingOptions) {
		int inSampleSize = decodingOptions.inSampleSize;
		// A sample size of 1 becomes 2. A value already above 1, such as 2 from getSampleSize, is
		// kept as it is.
		if (inSampleSize == 1) {
			inSampleSize = 2;
		}
		decodingOptions.inSampleSize = inSampleSize;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void addInBitmap(Options options, Bitmap reusable) {
		// On Honeycomb and later the decoded bitmap is mutable, which inBitmap reuse needs.
		if (VersionUtil.hasHoneycomb()) {
			options.inMutable = true;
		}
		if (reusable != null) {
			options.inBitmap = reusable;
		}
	}

	/**
	 * Decodes no pixels and returns the options with outWidth, outHeight and outMimeType filled in
	 * from the file.
	 */
	public static Options loadOptionsFromImageFile(Context context,
			String fileName, boolean optionsOnly, int bridgeType)
			throws IOException {
		String filePattern = getFilePattern(bridgeType);
		String inputStream = String.format(filePattern, fileName);
		Options decodingOptions = new Options();
		decodingOptions.inJustDecodeBounds = true;
		if (optionsOnly) {
			decodingOptions.inSampleSize = getSampleSize();
		}
		BitmapFactory.decodeFile(inputStream, decodingOptions);
		return decodingOptions;
	}

	public static String getVillageImagePath(String tile, String id) {
		String path = String.format(TILE_PATTERN, tile, id);
		return path;
	}

	public static String getBackgroundImagePath(String bg) {
		String bgPath = String.format(BACKGROUND_PATTERN, bg);
		return bgPath;
	}

	@SuppressLint("DefaultLocale")
	public static String getAnimationSpritesheetPath(String type) {
		// The name is lowercased with the default locale, so "Fire" becomes "animations/fire.png".
		return String.format(ANIMATIONS_PATTERN, type.toLowerCase());
	}

	@SuppressLint("DefaultLocale")
	public static String getAnimationsPath(String attackType) {
		return String
				.format(GLOBAL_MAP_ANIMATIONS_PATTERN, attackType.toLowerCase());
	}

	/**
	 * Reads the first eight bytes as one big-endian long and compares them with a fixed constant.
	 * A stream shorter than eight bytes throws EOFException, which is logged, and the method
	 * returns false.
	 */
	public static boolean checkPng(InputStream is) {

		boolean ret = false;
		if (is == null) {
			return ret;
		}
		try {
			DataInputStream dis = new DataInputStream(is);
			// This consumes eight bytes from the caller's stream, so resetSteam must run before
			// the stream is read again.
			long signature = dis.readLong();

			if (-8552249625308161526L == signature) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (IOException e) {
			Log.e(TAG, "Could not read first 8 bytes of stream");
		}

		return ret;
	}

	/**
	 * Returns the stream to its last mark, but only when marks are supported. Otherwise nothing
	 * happens, and a reset failure is only logged.
	 */
	public static void resetSteam(InputStream is) {
		if (is == null) {
			return;
		}
		if (is.markSupported()) {
			try {
				is.reset();
			} catch (IOException e) {
				Log.e(TAG, "Could not reset input stream");
			}
		}
	}

	@TargetApi(16)
	/*
	 * Sets the background using the non-deprecated API where available
	 */
	public static void setDrawableAtImageView(View imageV, Drawable drawable) {
		if (VersionUtil.hasJellyBean()) {
			imageV.setBackground(drawable);
		} else {
			imageV.setBackgroundDrawable(drawable);
		}
	}

	// Great people images
	public static String getMeldeNorRootPath() {
		// The dimension code is turned into a folder, for example 2 gives "great_people/hdpi/".
		String res = getResolutionDir(DisplayUtil.getDimentions());
		return String.format("%s%s", GREAT_PEOPLE, res);
	}

	public static String getMeldeNorSkillsRootPath() {
		String res = getResolutionDir(DisplayUtil.getDimentions());
		return String.format("%s%s", GREAT_PEOPLE_SKILLS, res);
	}

	/**
	 * Maps 1, 2 and 3 to mdpi/, hdpi/ and xhdpi/. Any other value returns null.
	 */
	public static String getResolutionDir(int dimens) {
		String folder = null;
		switch (dimens) {
		case 1:
			folder = MDPI;
			break;
		case 2:
			folder = HDPI;
			break;
		case 3:
			folder = XHDPI;
			break;

		default:
			break;
		}
		return folder;
	}

	/**
	 * With no imageLink the file is named "skill_" plus defaultSkillCount under the skills root.
	 * Otherwise imageLink itself is the file name, with ".png" added.
	 */
	public static void setSkillImage(int defaultSkillCount, String imageLink,
			View skillImage, Context context) {
		Drawable talentImg;
		String rootPath = ImageUtil.getMeldeNorSkillsRootPath();
		String imagePath;
		if (imageLink == null) {
			imagePath = CustomLocaleUtil.formatWithLocale(
					TALENT_IMG_PATH_PATTERN, rootPath, defaultSkillCount);
		} else {
			imagePath = CustomLocaleUtil.formatWithLocale(
					TALENT_OTHER_IMG_PATH_PATTERN, rootPath, imageLink);
		}
		// Loads with bridge type 0 and no sample size, so the image is decoded at full size.
		talentImg = getMeldeNorImageFromFile(context, imagePath, 0);
		ImageUtil.setDrawableAtImageView(skillImage, talentImg);
	}

	public static Drawable getSkillsImage(String skillImgId, boolean isOpen,
			Context context) {
		String rootDirectory = getMeldeNorSkillsRootPath();
		String fileName;
		// Open skills get a "skill_" prefix: id "7" gives rootDirectory + "skill_7.png". Closed
		// ones use the id as the whole file name.
		if (isOpen) {
			String formatWithLocale = CustomLocaleUtil.formatWithLocale("%s",
					skillImgId);
			fileName = "skill_" + formatWithLocale;
		} else {
			fileName = skillImgId;
		}
		String imagePath = rootDirectory + fileName + ".png";
		return ImageUtil.getMeldeNorImageFromFile(context, imagePath, 0);
	}

	/**
	 * Great people: loads an image from the mounted assets as a drawable
	 * 
	 * @param fileName
	 *            path of the image relative to the mounted asset root
	 * @param bridgeType
	 *            type of the mounted asset file
	 * @return drawable wrapping the loaded bitmap
	 */
	public static Drawable getMeldeNorImageFromFile(Context context,
			String fileName, int bridgeType) {
		Bitmap bitmap = null;
		try {
			bitmap = ImageUtil.loadFromImageFile(context, fileName, null,
					false, bridgeType);

		} catch (IOException e) {
			// If loading fails, bitmap stays null, but a BitmapDrawable is still built and
			// returned.
			e.printStackTrace();
		}

		Resources resources = PelriRelV6App.getInstance().getResources();

		return new BitmapDrawable(resources, bitmap);
	}

	public static String getGlobalMapBoxPath(String type) {
		String imagePath = CustomLocaleUtil.formatWithLocale(BOX_PATH_PATTERN,
				type);
		return imagePath;
	}

	public static String getGlobalMapProvinceStatusPath(String type) {
		String imagePath = CustomLocaleUtil.formatWithLocale(
				PROVINCE_STATUS_PATH_PATTERN, type);
		return imagePath;
	}

	public static String getGlobalMapBackgroundPath() {
		int dimentions = PelriRelV6App.getRealmType();
		String imagePath = CustomLocaleUtil.formatWithLocale(
				MAP_BACKGROUND_PATTERN, dimentions);
		return imagePath;
	}

	public static String getGlobalMapImagePath(String name) {
		String imgRealPath = CustomLocaleUtil.formatWithLocale(IMG_PATH_PATTERN,
				name);
		return imgRealPath;
	}

	public static String getGlobalMapDefaultAvatarPath() {
		String defaultAvatarPath = CustomLocaleUtil
				.formatWithLocale(AVATAR_DEFAULT_IMAGE_PATH_PATTERN);
		return defaultAvatarPath;
	}

	/**
	 * 1 gives the personal tiled background and 2 the other one. Any other owner returns null.
	 */
	public static String getExclusiveZoneImagePath(int owner) {
		String result = null;

		switch (owner) {
		case EXCLUSIVE_ZONE_PERSONAL_TYPE:
			result = EXCLUSIVE_ZONE_PERSONAL_BACKGROUND;
			break;
		case EXCLUSIVE_ZONE_OTHER_TYPE:
			result = EXCLUSIVE_ZONE_BACKGROUND;
			break;
		default:
			break;
		}

		return result;
	}

	public static Bitmap getDevelopmentImg(Context context, int id,
			boolean isForbidden) {
		// Ids 42 to 44 share the image of 41, so 43 gives "41". Both variants load with bridge
		// type 2.
		final String ids = String.valueOf(id >= 42 && id <= 44 ? 41 : id);
		return isForbidden ? getAssetDrawable(context,
				DEVELOPMENTS_PATTERN_SMALL, ids, 2)
				: getAssetDrawable(context, DEVELOPMENTS_PATTERN, ids, 2);
	}

	@SuppressLint("DefaultLocale")
	public static Bitmap getUnitImg(Context context, String id,
			boolean isOverview) {
		final String unitId = id.toLowerCase();
		return isOverview ? getAssetDrawable(context, UNITS_SMALL_PATTERN,
				unitId, 6) : getAssetDrawable(context, UNITS_PATTERN, unitId, 6);
	}

	/**
	 * Example: folder "hdpi/" with UNITS_PATTERN and "spear" gives "units/hdpi/img_ispear.png".
	 * IOException is printed and leaves the result null.
	 */
	private static Bitmap getAssetDrawable(Context context, String pattern,
			String imgName, int bridgeType) {
		final int state = DisplayUtil.getDimentions();
		final String state_dir = getResolutionDir(state);

		Bitmap image = null;
		String assetPath = String.format(pattern, state_dir, imgName);
		try {
			image = loadFromImageFile(context, assetPath, null, false, bridgeType);
			image = resizeIfXXHPDI(context, image);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	private static Bitmap resizeIfXXHPDI(Context context, Bitmap image) {
		if (image != null) {
			int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

			// At 480 dpi and above, a 100x60 bitmap is scaled to 150x90, with the fractional part
			// truncated.
			if (densityDpi >= 480) {
				int desnewWidth = (int) (image.getWidth() * 1.5);
				int desnewHeight = (int) (image.getHeight() * 1.5);
				image = Bitmap.createScaledBitmap(image, desnewWidth,
						desnewHeight, true);
			}
		}

		return image;
	}

	public static Drawable getDrawableFromBitmap(Context context, Bitmap image) {
		return new BitmapDrawable(context.getResources(), image);
	}

}
