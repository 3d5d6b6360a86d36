/*
 * Turns the animation JSON into an FLAAnimationEntity for Gson. The root object supplies the
 * document size and a list of symbols. Each symbol holds a list of layers, and each layer holds a
 * list of elements plus a list of frames. Every element of a layer becomes one timeline with one
 * keyframe per frame of that layer. The element's transform for each frame is looked up by the
 * element's id.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.parser.BaseParser;

/**
 * Implemented as a raw JsonDeserializer, so the entity is returned as Object and the caller has to
 * cast it.
 */
public final class FlaAnimationDeserializer extends BaseParser implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		JsonObject rootObject = json.getAsJsonObject();
		// JsonObject.get returns null for an absent key, so this key and every later required key
		// must be present; otherwise the getAs call throws a NullPointerException.
		float docWidth = rootObject.get("width").getAsFloat();// asFloat;
		float docHeight = rootObject.get("height").getAsFloat();// asFloat;

		FLAAnimationEntity animationFLA = new FLAAnimationEntity(docWidth,
				docHeight);

		JsonArray symbolArray = rootObject.get("animations").getAsJsonArray();

		for (JsonElement symbolOrder : symbolArray) {
			JsonObject symbolObject = symbolOrder.getAsJsonObject();

			String symbolName = symbolObject.get("name")
					.getAsString();// getAsString;
			FLASymbol symbolAnimation = new FLASymbol(symbolName);
			JsonArray timelineArray = symbolObject.get("layers").getAsJsonArray();

			for (JsonElement timelineOrder : timelineArray) {
				JsonObject layerObject = timelineOrder.getAsJsonObject();

				FLALayer timelineAnimation = new FLALayer();
				JsonArray elements = layerObject.get("elements").getAsJsonArray();
				// Frames belong to the layer rather than to an element, so the same frame list is
				// walked again for each element below.
				JsonArray frames = layerObject.get("frames").getAsJsonArray();

				for (JsonElement idOrder : elements) {
					JsonObject idObject = idOrder.getAsJsonObject();

					String elemName = idObject.get("name")
							.getAsString();// getAsString;
					String elemTypeStr = idObject.get(
							"elementType").getAsString();// getAsString
																// ();
					int elementType = 0;
					// Only "symbol" and "bitmap" are matched, ignoring case; any other string
					// keeps type 0, the same value as symbol.
					if (elemTypeStr.equalsIgnoreCase("symbol"))
						elementType = 0;
					else if (elemTypeStr.equalsIgnoreCase("bitmap"))
						elementType = 1;
					final int id = idObject.get("id").getAsInt();// getAsInt
																			// ();

					FLATimeline timeline = new FLATimeline(elemName,
							elementType);
					for (JsonElement frameOrder : frames) {
						JsonObject frameObject = frameOrder.getAsJsonObject();

						int frameIndex = frameObject.get("frameIndex")
								.getAsInt();// getAsInt;
						int frameDuration = frameObject.get(
								"frameDuration").getAsInt();// getAsInt;
						boolean hasMotion = frameObject.get(
								"hasMotionTween").getAsBoolean();// getAsBoolean;
						float interpolation = frameObject.get(
								"timing").getAsFloat();// asFloat;
						JsonObject mElementObject = null;
						// If a frame has no elements array, or no entry in it carries this id,
						// mElementObject stays null and the defaults below are used.
						if (frameObject.has("elements")) {
							JsonArray mElementArray = frameObject.get(
									"elements").getAsJsonArray();
							// The first entry whose id matches wins; for example, if the entries
							// have ids 1, 3, 3 and this element's id is 3, the second entry is
							// used and the third is ignored.
							for (JsonElement mElementOrder : mElementArray) {
								JsonObject mElementObjectT = mElementOrder.getAsJsonObject();
								int mElementId = mElementObjectT.get(
										"id").getAsInt();// getAsInt
								if (mElementId == id) {
									mElementObject = mElementObjectT;
									break;
								}
							}
						}

						final String mScaleX = "scaleX";
						final String mScaleY = "scaleY";
						final String mSkewX = "skewX";
						final String mSkewY = "skewY";
						final String mRotate = "rotation";
						final String mAlpha = "alpha";
						final String mPosition = "posX";
						final String mPositionYStr = "posY";

						// Defaults apply when the element is absent from this frame: identity
						// scale and no skew, rotation or offset. Alpha also defaults to 0, so the
						// element is fully transparent in that keyframe.
						float scaleXV = 1;
						float scaleYV = 1;
						float skewXV = 0;
						float skewYV = 0;
						float rotationV = 0;
						float alphaV = 0;
						float positionX = 0;
						float positionY = 0;
						if (null != mElementObject) {
							scaleXV = mElementObject.get(mScaleX).getAsFloat();// asFloat;
							scaleYV = mElementObject.get(mScaleY).getAsFloat();// asFloat;
							skewXV = mElementObject.get(mSkewX).getAsFloat();// asFloat;
							skewYV = mElementObject.get(mSkewY).getAsFloat();// asFloat;
							rotationV = mElementObject.get(mRotate).getAsFloat();// asFloat;
							alphaV = mElementObject.get(mAlpha).getAsFloat();// asFloat;
							positionX = mElementObject.get(mPosition).getAsFloat();// asFloat;
							positionY = mElementObject.get(mPositionYStr).getAsFloat();// asFloat;
						}

						// Durations below 2, including 0 and negative values, become a single
						// frame with no tween; for example, frameDuration 0 with hasMotionTween
						// true becomes duration 1 and hasMotion false.
						if (frameDuration < 2) {
							hasMotion = false;
							frameDuration = 1;
						}

						FLAKeyFrame aniFrame = new FLAKeyFrame(frameIndex,
								frameDuration, hasMotion, interpolation,
								positionX, positionY, rotationV, scaleXV,
								scaleYV, skewXV, skewYV, alphaV);

						timeline.addKeyFrame(aniFrame);
					}

					timelineAnimation.addTimeline(timeline);
				}
				symbolAnimation.addLayer(timelineAnimation);
			}
			animationFLA.addSymbol(symbolAnimation);
		}
		// Symbol width, height and parent are never set here, so they keep whatever the FLASymbol
		// constructor leaves in them.
		return animationFLA;
	}
}
