/*
 * Turns a response envelope into a typed entity through Gson. When the envelope's data member is a
 * non-null object, the subclass's deserializeEntity builds the entity from it. The envelope's
 * apiVersion, id and method are then copied onto that entity, and messages and global data from
 * inside data are attached. Otherwise an empty instance of the subclass's type argument is created
 * reflectively. A non-null error object is attached last to whichever entity was produced.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Error;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.util.TutorialUtil;

/**
 * Abstract entity parser
 */
public abstract class AbstractEntityParser<E extends BaseEntity> extends BaseParser implements JsonDeserializer<E> {
	@Override
	public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		E entity = null;

		// Gson throws IllegalStateException here if the top-level element is not a JSON object.
		JsonObject responseObject = json.getAsJsonObject();

		if (responseObject != null) {

			JsonElement dataElement = responseObject.get(DATA);

			if (dataElement != null && !dataElement.isJsonNull()) {
				//Deserialize the entity
				JsonObject data = dataElement.getAsJsonObject();
				// The subclass receives only the inner data object, not the envelope.
				entity = deserializeEntity(data, typeOfT, context);


				//Parse basic response values
				String apiVersion = parseString(responseObject, API_VERSION);
				// These three values come from the top-level envelope, not from data.
				entity.setApiVersion(apiVersion);

				String responseId = parseString(responseObject, ID);
				entity.setResponseId(responseId);

				String method = parseString(responseObject, METHOD);
				entity.setMethod(method);

				//Parse messages
				Message[] messages = parseArray(data, MESSAGES, Message[].class, context);
				// Messages and global data are read from the inner data object, unlike the
				// envelope fields above.
				entity.setMessages(messages);

				//Parse global data
				JsonElement globalDataElement = data.get(GLOBAL_DATA);
				GlobalData globalData = parseGlobalData(globalDataElement, context);
				entity.setGlobalData(globalData);
			} else {
				//Entity of empty response is always empty
				Class<E> clazz = (Class<E>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
				// The type argument is read from the concrete subclass's direct generic
				// superclass, so a subclass must be declared like XParser extends
				// AbstractEntityParser<X> and X needs an accessible no-arg constructor. If
				// creation fails, the stack trace is printed and entity stays null.
				try {
					entity = clazz.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			//Parse error data
			JsonElement errorElement = responseObject.get(ERROR);

			// The error is checked on every envelope, whether or not data was present.
			if (errorElement != null && !errorElement.isJsonNull()) {
				JsonObject errorObject = errorElement.getAsJsonObject();
				//Deserialize error
				Error error = context.deserialize(errorObject, Error.class);

				entity.setError(error);
			}
		}

		return entity;
	}

	/**
	 * The stepName value picks the concrete TutorialData class through TutorialUtil, and the whole
	 * object is then deserialized as that class. A non-object element yields null.
	 */
	private TutorialData parseTutorialData(JsonElement tutorialDataElement, JsonDeserializationContext context) {
		TutorialData tutorialData = null;

		if (tutorialDataElement.isJsonObject()) {
			JsonObject tutorialDataObject = tutorialDataElement.getAsJsonObject();

			String stepName = parseString(tutorialDataObject, STEP_NAME);
			Class<TutorialData> clazz = TutorialUtil.getStepDataClass(stepName);

			tutorialData = context.deserialize(tutorialDataObject, clazz);
		}

		return tutorialData;
	}

	/**
	 * A missing or non-object element yields null. The music group overrides whatever default
	 * deserialization set. The tutorial field is only replaced when the tutorial key is present.
	 */
	private GlobalData parseGlobalData(JsonElement globalDataElement, JsonDeserializationContext context) {
		GlobalData globalData = null;

		if (globalDataElement != null && globalDataElement.isJsonObject()) {

			JsonObject globalDataObject = globalDataElement.getAsJsonObject();
			globalData = context.deserialize(globalDataObject, GlobalData.class);

			//Parse music group
			String musicGroup = parseString(globalDataObject, MUSIC_GROUP);
			globalData.setMusicGroup(musicGroup);

			//Parse tutorial data
			JsonElement tutorialDataElement = globalDataObject.get(TUTORIAL_DATA);

			if (tutorialDataElement != null) {
				TutorialData tutorialData = parseTutorialData(tutorialDataElement, context);
				globalData.setTutorialData(tutorialData);
			}
		}

		return globalData;
	}

	/**
	 * Deserialize the specific entity
	 *
	 * @param dataElement - the JsonObject from which the entity will be parsed
	 * @param typeOfT     - the type of the the entity
	 * @param context     - the context for the deserialization
	 * @return the parsed entity
	 */
	protected abstract E deserializeEntity(JsonObject dataElement, Type typeOfT, JsonDeserializationContext context);

	//JSON keys
	private static final String API_VERSION = "apiVersion";
	private static final String METHOD = "method";
	private static final String ID = "id";
	private static final String DATA = "data";
	private static final String ERROR = "error";
	private static final String MESSAGES = "messages";
	private static final String GLOBAL_DATA = "globalData";
	private static final String MUSIC_GROUP = "musicGroup";
	/**
	 * Tutorial data sits under the "tutorial" key inside globalData.
	 */
	private static final String TUTORIAL_DATA = "tutorial";
	private static final String STEP_NAME = "stepName";
}
