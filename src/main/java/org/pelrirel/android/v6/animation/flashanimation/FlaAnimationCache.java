package org.pelrirel.android.v6.animation.flashanimation;

import android.content.res.Resources;
import android.util.LruCache;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.pelrirel.android.v6.PelriRelV6App;
import app.json.EntityGson;

/** Caching utility for holding the loaded flash animation entity. */
public final class FlaAnimationCache {
	/**
	 * Maps of FLA animations. These are being cached separately from renderer
	 * objects.
	 */
	private static LruCache<Integer, FLAAnimationEntity> entityCache;

	static {
		// Measured in kilobytes. With 20 MB free this is 20480, and the cache size is round(204.8)
		// = 205.
		final int maxMemory = (int) (Runtime.getRuntime().freeMemory() / 1024L);

		// Here we use 1% of the free memory, or 1% of the max memory if that is too small.
		final int animationCacheSize = Math.round(0.01F * maxMemory);

		// round(0.01 * x) is 0 when x is below 50, so under 50 KB of free memory the size comes
		// from the max heap instead.
		if (animationCacheSize > 0) {
			FlaAnimationCache.entityCache = new LruCache<Integer, FLAAnimationEntity>(
					animationCacheSize);
		} else {
			FlaAnimationCache.entityCache = new LruCache<Integer, FLAAnimationEntity>(
					Math.round((Runtime.getRuntime().maxMemory() / 1024L)
							* 0.01F));
		}
	}

	/**
	 * Get an instance of an {@link FLAAnimationEntity}. The animation object is
	 * deserialized from a JSON file in the application's raw resources. If a
	 * serialized JSON resource has already been loaded, it will get used
	 * instead of de-serializing again. The input is the resource ID instead of
	 * the resource file name. If a deserialized animation entity was already
	 * cached with the same resource ID, then it will be used instead of
	 * de-serializing again.
	 *
	 * Note: The returned FLAAnimationEntity is a copy of the cached object. In
	 * the duplication process the element names point to the same string
	 * instance as the original cached object.
	 *
	 * @param rawResourceId
	 *            the resource id from the R class.
	 * @return a single instance of a {@link FLAAnimationEntity}.
	 * */
	public static FLAAnimationEntity getAnimation(int rawResourceId) {
		// Templates are keyed by raw resource id.
		FLAAnimationEntity entityTemplate = FlaAnimationCache.entityCache
				.get(rawResourceId);

		if (entityTemplate == null) {
			entityTemplate = loadFromRaw(rawResourceId);
			// A failed load is not cached, so the next call reads the resource again.
			if (entityTemplate != null) {
				FlaAnimationCache.entityCache.put(rawResourceId,
						entityTemplate);
			}
		}

		// Every call builds a fresh tree of symbols, layers, timelines and key frames. Changes to
		// a returned copy, such as bitmap overrides rewriting elementName, do not reach the cached
		// template.
		final FLAAnimationEntity entity = new FLAAnimationEntity(
				entityTemplate.width, entityTemplate.height);

		for (FLASymbol aniSymbol : entityTemplate.symbols) {
			FLASymbol clone = new FLASymbol(aniSymbol.symbolName);
			clone.width = aniSymbol.width;
			clone.height = aniSymbol.height;
			clone.parent = aniSymbol.parent;
			for (FLALayer aniLayer : aniSymbol.layers) {
				FLALayer newLayer = new FLALayer();
				for (FLATimeline aniElement : aniLayer.timelines) {
					FLATimeline newTimeline = new FLATimeline(
							aniElement.getElementName(), aniElement.getElementType());
					for (FLAKeyFrame aniFrame : aniElement.getKeyFrames()) {
						FLAKeyFrame newFrame = new FLAKeyFrame(
								aniFrame.getFrameIndex(), aniFrame.getFrameDuration(),
								aniFrame.shouldInterpolate(),
								aniFrame.getInterpolationWeight(),
								aniFrame.getPositionX(), aniFrame.getPositionY(),
								aniFrame.getRotation(), aniFrame.getScaleX(),
								aniFrame.getScaleY(), aniFrame.getSkewX(),
								aniFrame.getSkewY(), aniFrame.getAlpha());
						newTimeline.addKeyFrame(newFrame);
					}
					newLayer.addTimeline(newTimeline);
				}
				clone.addLayer(newLayer);
			}
			entity.addSymbol(clone);
		}

		return entity;
	}

	/**
	 * Reads the raw resource as UTF-8 and deserializes it.
	 *
	 * @param rawResourceId
	 *            the resource ID from the R class (note: the file needs to be
	 *            in the raw resources).
	 * @return a deserialized {@link FLAAnimationEntity}, or {@code null} if
	 *         reading failed.
	 */
	private static FLAAnimationEntity loadFromRaw(int rawResourceId) {
		FLAAnimationEntity animation = null;
		Gson gson = EntityGson.getGson();

		final Resources res = PelriRelV6App.getInstance().getResources();
		final InputStream inputStream = res.openRawResource(rawResourceId);

		try {
			// Only IOException is caught here. Gson parse errors are unchecked and propagate to
			// the caller.
			animation = gson.fromJson(new InputStreamReader(inputStream, "UTF-8"),
					FLAAnimationEntity.class);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		return animation;
	}
}
