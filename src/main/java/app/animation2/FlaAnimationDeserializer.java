/*
 * Builds an animation entity from a JSON tree through Gson. Each entry of "animations" becomes a
 * symbol, each of its "layers" becomes a layer, and each of a layer's "elements" becomes a
 * timeline. A layer's "frames" list is shared by all of its elements: every frame adds one
 * keyframe to every element's timeline, filled from the entry in that frame's own "elements" list
 * whose id matches the element. Symbols, layers and timelines are added in JSON order.
 */
package app.animation2;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;

import app.json.JsonUtils;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAKeyFrame;
import org.pelrirel.android.v6.animation.flashanimation.FLALayer;
import org.pelrirel.android.v6.animation.flashanimation.FLASymbol;
import org.pelrirel.android.v6.animation.flashanimation.FLATimeline;

public final class FlaAnimationDeserializer
extends JsonUtils
implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // These keys, and every nested key read below except "frames" and a frame's "elements",
        // are read without checks. Gson's JsonObject.get returns null for a missing key, so a
        // missing one ends in a NullPointerException rather than a JsonParseException.
        float width = jsonObject.get("width").getAsFloat();
        float height = jsonObject.get("height").getAsFloat();
        FLAAnimationEntity animationEntity = new FLAAnimationEntity(width, height);
        Iterator<JsonElement> animationIterator = jsonObject.get("animations").getAsJsonArray().iterator();
        while (animationIterator.hasNext()) {
            JsonObject animationObject = animationIterator.next().getAsJsonObject();
            String symbolName = animationObject.get("name").getAsString();
            FLASymbol symbol = new FLASymbol(symbolName);
            Iterator<JsonElement> layerIterator = animationObject.get("layers").getAsJsonArray().iterator();
            while (layerIterator.hasNext()) {
                JsonObject layerObject = layerIterator.next().getAsJsonObject();
                FLALayer layer = new FLALayer();
                JsonArray elements = layerObject.get("elements").getAsJsonArray();
                JsonElement framesElement = layerObject.get("frames");
                // "frames" is optional. Without it each element still gets a timeline, just one
                // with no keyframes.
                JsonArray frames = framesElement != null ? framesElement.getAsJsonArray() : null;
                Iterator<JsonElement> elementIterator = elements.iterator();
                while (elementIterator.hasNext()) {
                    JsonObject elementObject = elementIterator.next().getAsJsonObject();
                    String elementName = elementObject.get("name").getAsString();
                    String elementType = elementObject.get("elementType").getAsString();
                    // only bitmap elements get timeline type 1, anything else is treated as a symbol
                    int timelineType = elementType.equalsIgnoreCase("symbol") || !elementType.equalsIgnoreCase("bitmap") ? 0 : 1;
                    // The id is what ties this element to its state inside each frame's own
                    // "elements" list.
                    int elementId = elementObject.get("id").getAsInt();
                    FLATimeline timeline = new FLATimeline(elementName, timelineType);
                    if (frames != null) {
                        Iterator<JsonElement> frameIterator = frames.iterator();
                        while (frameIterator.hasNext()) {
                            JsonObject frameObject = frameIterator.next().getAsJsonObject();
                            int frameIndex = frameObject.get("frameIndex").getAsInt();
                            int frameDuration = frameObject.get("frameDuration").getAsInt();
                            boolean hasMotionTween = frameObject.get("hasMotionTween").getAsBoolean();
                            float timing = frameObject.get("timing").getAsFloat();
                            // frames shorter than two steps last one step and never tween
                            if (frameDuration < 2) {
                                // For example, a duration of 0, 1 or a negative number becomes 1,
                                // and any tween flag on that frame is dropped.
                                frameDuration = 1;
                                hasMotionTween = false;
                            }
                            // find this element's state within the frame
                            JsonObject affectedElementObject = null;
                            if (frameObject.has("elements")) {
                                Iterator<JsonElement> frameElementIterator = frameObject.get("elements").getAsJsonArray().iterator();
                                while (frameElementIterator.hasNext()) {
                                    JsonElement frameElement = frameElementIterator.next();
                                    // The first entry with a matching id wins. A frame with no
                                    // "elements" key, or no entry with this id, leaves the object
                                    // null.
                                    if (frameElement.getAsJsonObject().get("id").getAsInt() != elementId) continue;
                                    affectedElementObject = frameElement.getAsJsonObject();
                                    break;
                                }
                            }
                            // These defaults apply when the element has no entry in this frame:
                            // position 0,0, no rotation or skew, scale 1, but alpha 0.
                            float posX = 0.0f;
                            float posY = 0.0f;
                            float rotation = 0.0f;
                            float skewX = 0.0f;
                            float skewY = 0.0f;
                            float alpha = 0.0f;
                            float scaleX = 1.0f;
                            float scaleY = 1.0f;
                            if (affectedElementObject != null) {
                                scaleX = affectedElementObject.get("scaleX").getAsFloat();
                                scaleY = affectedElementObject.get("scaleY").getAsFloat();
                                skewX = affectedElementObject.get("skewX").getAsFloat();
                                skewY = affectedElementObject.get("skewY").getAsFloat();
                                rotation = affectedElementObject.get("rotation").getAsFloat();
                                alpha = affectedElementObject.get("alpha").getAsFloat();
                                posX = affectedElementObject.get("posX").getAsFloat();
                                posY = affectedElementObject.get("posY").getAsFloat();
                            }
                            // Keyframes are appended in the order of the layer's "frames" array.
                            // frameIndex is passed through as given and is not sorted or checked
                            // here.
                            timeline.addKeyFrame(new FLAKeyFrame(frameIndex, frameDuration, hasMotionTween, timing, posX, posY, rotation, scaleX, scaleY, skewX, skewY, alpha));
                        }
                    }
                    layer.addTimeline(timeline);
                }
                symbol.addLayer(layer);
            }
            animationEntity.addSymbol(symbol);
        }
        return animationEntity;
    }
}
