/*
 * Turns a server response envelope into an entity as a Gson deserializer. When "data" is present,
 * the subclass's createEntity builds the entity from it. The envelope fields, messages and
 * globalData are then filled in through the same context. globalData's tutorial class is picked by
 * step name, and level-up data and blocked features are also published to static state in
 * PelriRelV6App. Without data, an empty entity is created reflectively. In both cases a non-null
 * "error" object is attached last.
 */
package app.json;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.util.TutorialArrows;


/**
 * Abstract JSON entity parser - handles basic input data
 * 
 * @param <E>
 *            a {@link org.pelrirel.android.v6.mvc.entity.BaseEntity}
 *            subclass to deserialize
 */
public abstract class EntityParser<E extends BaseEntity> extends JsonUtils
		implements JsonDeserializer<E> {
	/**
	 * The method is final, so subclasses shape only the entity body, through createEntity, and
	 * never the envelope handling.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final E deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {
		// The whole response must be a JSON object, because Gson's getAsJsonObject throws for any
		// other element.
		JsonObject jsonObject = json.getAsJsonObject();
		E entity = null;
		JsonElement jsonElement = jsonObject.get("data");
		if (jsonElement != null && !jsonElement.isJsonNull()) {
			JsonObject data = jsonElement.getAsJsonObject();
			// createEntity runs before the envelope fields are set, so it may leave them empty;
			// the setters that follow need it to return a non-null entity.
			entity = createEntity(data, type, context);

			// getPrimitive yields null for an absent or non-primitive key, so each of these three
			// fields becomes null rather than failing.
			JsonPrimitive jsonPrimitive = getPrimitive(jsonObject, "apiVersion");
			entity.setApiVersion(jsonPrimitive != null ? jsonPrimitive
					.getAsString() : null);

			jsonPrimitive = getPrimitive(jsonObject, "id");
			entity.setResponseId(jsonPrimitive != null ? jsonPrimitive
					.getAsString() : null);

			jsonPrimitive = getPrimitive(jsonObject, "method");
			entity.setMethod(jsonPrimitive != null ? jsonPrimitive.getAsString()
					: null);

			jsonElement = data.get("messages");
			Message[] messages = null;
			// Messages are read only when "messages" is a JSON array; anything else leaves the
			// entity with null messages, not an empty array.
			if (jsonElement != null && jsonElement instanceof JsonArray) {
				JsonArray array = jsonElement.getAsJsonArray();
				JsonDeserializationContext jsonDeserializer = context;
				messages = (Message[]) jsonDeserializer.deserialize(array,
						Message[].class);
			}
			entity.setMessages(messages);

			jsonElement = data.get("globalData");
			GlobalData globalData = null;
			LevelData levelData = null;
			if (jsonElement != null && jsonElement instanceof JsonObject) {
				JsonObject globalDataElement = jsonElement.getAsJsonObject();
				JsonDeserializationContext jsonDeserializer = context;
				globalData = (GlobalData) jsonDeserializer.deserialize(
						globalDataElement, GlobalData.class);

				// musicGroup is set by hand after the context has filled globalData, so this value
				// replaces whatever the context produced for it.
				jsonPrimitive = getPrimitive(globalDataElement, "musicGroup");
				globalData.setMusicGroup(jsonPrimitive != null ? jsonPrimitive
						.getAsString() : null);

				jsonElement = globalDataElement.get("tutorial");
				TutorialData tutorialData = null;
				// An absent "tutorial" key leaves the tutorial data as the context produced it,
				// while a present but non-object value, such as JSON null, sets it to null.
				if (jsonElement != null) {
					if (jsonElement instanceof JsonObject) {
						JsonObject tutorialDataElement = jsonElement
								.getAsJsonObject();
						jsonPrimitive = getPrimitive(tutorialDataElement,
								"stepName");
						String stepName = jsonPrimitive != null ? jsonPrimitive
								.getAsString() : null;
						SparseArray<SparseArray<TutorialArrows.ArrowDimensions>> steps = TutorialArrows.arrowCaches;
						// the step name decides which tutorial data class is deserialized
						Class<? extends TutorialData> stepClass;
						// For example, "GarissonArmy" selects BuildTutorialStep, the same class as
						// the build steps, while a missing or unlisted stepName falls back to
						// plain TutorialData.
						if ("BeginTutorial".equals(stepName)) {
							stepClass = TutorialData.class;
						} else if ("End".equals(stepName)) {
							stepClass = TutorialData.class;
						} else if ("HirePopulation".equals(stepName)) {
							stepClass = HireTutorialStep.class;
						} else if ("BuildPalaceAndMeetMeldeNor"
								.equals(stepName)
								|| "BuildArcherBarracks".equals(stepName)) {
							stepClass = BuildTutorialStep.class;
						} else if ("ResearchMedicineOrArchitecture"
								.equals(stepName)
								|| "ResearchMeleAttackOrArmor".equals(stepName)) {
							stepClass = ResearchTutorialStep.class;
						} else if ("RecruitSwordsmanOrBatteringRam"
								.equals(stepName)) {
							stepClass = TrainingTutorialStep.class;
						} else if ("MobilizeArmyAndAttackNpc".equals(stepName)) {
							stepClass = NPCTutorialStep.class;
						} else if ("GarissonArmy".equals(stepName)
								|| "SelectEmperorSkill".equals(stepName)) {
							stepClass = BuildTutorialStep.class;
						} else if ("FindUserAndSeeHisProfile".equals(stepName)) {
							stepClass = UserTutorialStep.class;
						} else {
							stepClass = TutorialData.class;
						}

						// jsonDeserializer is the same context that was captured before globalData
						// was deserialized.
						tutorialData = (TutorialData) jsonDeserializer
								.deserialize(tutorialDataElement, stepClass);
					}
					globalData.setTutorialData(tutorialData);
				}

				jsonElement = globalDataElement.get("ioLevelUp");
				if (jsonElement != null) {
					if (jsonElement instanceof JsonObject) {
						JsonObject levelUpElement = jsonElement
								.getAsJsonObject();
						levelData = (LevelData) jsonDeserializer.deserialize(
								jsonElement, LevelData.class);
						// The level is set again from the raw object, as 0 when it is absent. The
						// features come from "featureList" through FeatureParser and are null when
						// that key is not an array.
						jsonPrimitive = getPrimitive(levelUpElement, "level");
						levelData
								.setLevel(jsonPrimitive != null ? jsonPrimitive
										.getAsInt() : 0);
						levelData.setFeatures((LevelData.Feature[]) getArray(
								levelUpElement, "featureList",
								new FeatureParser()));
					}
					globalData.setLevelData(levelData);
					// Only a successfully parsed level is published app-wide, so a non-object
					// "ioLevelUp" clears globalData's level data but keeps the app's previous
					// value.
					if (levelData != null) {
						PelriRelV6App.setLevelUpData(levelData);
					}
				}
				HashMap<String, GlobalData.LockedFeatureInfo> lockedFeatures = getMap(
						globalDataElement.get("blockedFeatures"),
						new LockedFeatureParser());
				// getMap returns null unless "blockedFeatures" is an object, and then both
				// globalData and the app-wide map keep their earlier values. An empty object does
				// replace both with an empty map.
				if (lockedFeatures != null) {
					globalData.setLockedFeatures(lockedFeatures);
					PelriRelV6App.lockedFeatures = lockedFeatures;
				}
			}
			// globalData is null whenever "globalData" is missing or is not an object.
			entity.setGlobalData(globalData);
		} else {
			// The entity class is the first type argument of this parser's generic superclass, or,
			// for a parser that names none, the type asked for. It must have an accessible
			// no-argument constructor. Instantiation failures are only printed.
			Type superType = getClass().getGenericSuperclass();
			@SuppressWarnings("rawtypes")
			Class<E> actentityClass = (Class) (superType instanceof ParameterizedType
					? ((ParameterizedType) superType).getActualTypeArguments()[0] : type);
			try {
				entity = actentityClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// The error is read whether or not "data" was present, so an empty entity from the else
		// branch can still carry the server's error.
		jsonElement = jsonObject.get("error");
		if (jsonElement != null && !jsonElement.isJsonNull()) {
			JsonObject errorElement = jsonElement.getAsJsonObject();
			org.pelrirel.android.v6.mvc.entity.Error responseError = (org.pelrirel.android.v6.mvc.entity.Error) context
					.deserialize(errorElement,
							org.pelrirel.android.v6.mvc.entity.Error.class);
			entity.setError(responseError);
		}
		return entity;
	}

	/**
	 * Concrete subclasses are expected to instantiate the proper entity type.
	 * No need for the entity JSON attributes to be filled.
	 * 
	 * @param data
	 *            JSON object containing the result data details
	 * @param type
	 *            generic type of the current class
	 * @param context
	 *            deserialization context
	 * @return the entity
	 */
	public abstract E createEntity(JsonObject data, Type type,
			JsonDeserializationContext context);
}
