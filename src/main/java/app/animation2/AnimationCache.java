/*
 * Loads animation descriptions from raw JSON resources, keeps each parsed entity in a process-wide
 * LRU cache keyed by resource id, and gives every caller its own copy. load checks the cache
 * first, parses and stores on a miss, then rebuilds the entity with new objects at each level:
 * symbol, layer, timeline and keyframe. Changes made to the returned tree therefore do not reach
 * the cached instance. The cache capacity is fixed once, when the class loads, from the heap
 * figures at that moment.
 */
package app.animation2;

import android.util.LruCache;

import androidx.annotation.RawRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import com.google.gson.internal.Primitives;
import app.json.EntityGson;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAKeyFrame;
import org.pelrirel.android.v6.animation.flashanimation.FLALayer;
import org.pelrirel.android.v6.animation.flashanimation.FLASymbol;
import org.pelrirel.android.v6.animation.flashanimation.FLATimeline;

public final class AnimationCache {
    /**
     * This LruCache keeps the default sizeOf, which counts each entry as 1, so the capacity
     * computed below is a maximum number of cached entities, not a size in KiB.
     */
    public static final LruCache<Integer, FLAAnimationEntity> cache;

    static {
        // Free heap in KiB, truncated to int; for example, 50 MiB free gives 51200, and 1% of that
        // rounds to a capacity of 512 entries.
        int freeMemory = (int) (Runtime.getRuntime().freeMemory() / 1024);
        int cacheSize = Math.round(0.01f * freeMemory);

        // With less than 50 KiB free, 1% rounds to 0, and LruCache rejects a max size of 0 or
        // less, so 1% of the maximum heap is used instead.
        if (cacheSize <= 0) {
            cacheSize = Math.round((Runtime.getRuntime().maxMemory() / 1024) * 0.01f);
        }

        cache = new LruCache<>(cacheSize);
    }

    /**
     * Returns a fresh entity tree for the raw resource, parsing JSON only when the id is absent
     * from the cache (first use or after eviction).
     */
    public static FLAAnimationEntity load(@RawRes int resourceId) {
        // 1. Try cache
        FLAAnimationEntity entity = cache.get(resourceId);

        // 2. If not cached, load and cache it
        if (entity == null) {
            // Uses the Gson instance provided by EntityGson, so parsing follows whatever adapters
            // that instance is configured with.
            Gson gson = EntityGson.getGson();
            InputStream inputStream = PelriRelV6App.instance.getResources().openRawResource(resourceId);

            try {
                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                // Reads the resource as UTF-8; any IOException raised while reading is logged and
                // leaves entity null.
                Object parsed = gson.fromJson(reader, TypeToken.get(FLAAnimationEntity.class));
                // Primitives.wrap returns a non-primitive class unchanged, so this is a checked
                // cast of the parsed object to FLAAnimationEntity.
                entity = Primitives.wrap(FLAAnimationEntity.class).cast(parsed);
            } catch (IOException e) {
                e.printStackTrace();
                entity = null;
            }

            // The stream is closed in a separate step after parsing; a failure to close is only
            // logged and does not throw away an entity that parsed successfully.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only successful parses are cached, so a resource that fails to load is read again on
            // every call.
            if (entity != null) {
                cache.put(resourceId, entity);
            }
        }

        // 3. Return a deep copy of the cached entity
        FLAAnimationEntity newEntity = new FLAAnimationEntity(entity.getName(), entity.getFrameRate());
        // Each symbol keeps its name, width, height and frame count, and its layers, timelines and
        // keyframes are rebuilt one by one. Keyframes are rebuilt from twelve getters, so a new
        // FLAKeyFrame field must also be passed here or it will be lost in the copy.
        ArrayList<FLASymbol> symbols = entity.getSymbols();

        for (FLASymbol symbol : symbols) {
            FLASymbol newSymbol = new FLASymbol(symbol.getName());
            newSymbol.setWidth(symbol.getWidth());
            newSymbol.setHeight(symbol.getHeight());
            newSymbol.setFrameCount(symbol.getFrameCount());

            ArrayList<FLALayer> layers = symbol.getLayers();
            for (FLALayer layer : layers) {
                // The new layer starts empty and receives only copies of the source layer's
                // timelines; no other layer property is read.
                FLALayer newLayer = new FLALayer();
                ArrayList<FLATimeline> timelines = layer.getTimelines();

                for (FLATimeline timeline : timelines) {
                    // A copied timeline carries only the element name, the element type and its
                    // keyframes.
                    FLATimeline newTimeline = new FLATimeline(timeline.getElementName(), timeline.getElementType());
                    ArrayList<FLAKeyFrame> keyframes = timeline.getKeyFrames();

                    for (FLAKeyFrame keyframe : keyframes) {
                        FLAKeyFrame newKeyframe = new FLAKeyFrame(
                                keyframe.getIndex(),
                                keyframe.getDuration(),
                                keyframe.getTweenType(),
                                keyframe.getX(),
                                keyframe.getY(),
                                keyframe.getScaleX(),
                                keyframe.getScaleY(),
                                keyframe.getRotation(),
                                keyframe.getSkewX(),
                                keyframe.getSkewY(),
                                keyframe.getAlpha(),
                                keyframe.getEasing()
                        );
                        // Children are appended in iteration order, so the copy keeps the source
                        // order at every level.
                        newTimeline.addKeyFrame(newKeyframe);
                    }

                    newLayer.addTimeline(newTimeline);
                }

                newSymbol.addLayer(newLayer);
            }

            newEntity.addSymbol(newSymbol);
        }

        return newEntity;
    }
}
