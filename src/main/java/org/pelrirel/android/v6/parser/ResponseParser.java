package org.pelrirel.android.v6.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.util.TutorialArrows;

/**
 * Base class for parsers of JSON data. Each concrete class should implement "parseData()" method,
 * which is called as part of the chain in "parseEntity()".
 * <p/>
 * The purpose of this class is to parse data common across all responses, as well as to delegate the parsing of
 * response-specific data to subclasses.
 */
public abstract class ResponseParser<E extends BaseEntity> extends BaseParser implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT,
	                                JsonDeserializationContext context) {
		return parseEntity(json, typeOfT, context);
	}

	/**
	 * The envelope carries apiVersion, id, method and error at top level, and everything else sits
	 * under "data". baseEntity stays null if the first check fails.
	 */
	public final E parseEntity(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		E baseEntity = null;
		JsonObject jsonObject;
		if ((jsonObject = json.getAsJsonObject()) != null) {
			JsonElement dataElem = jsonObject.get("data");
			JsonObject innerJson = dataElem != null && !dataElem.isJsonNull() ? dataElem.getAsJsonObject() : null;
			if (innerJson != null) {
				baseEntity = parseData(innerJson, typeOfT, context);
				// parseData runs first. The envelope fields set afterwards overwrite anything it
				// put in the same fields.
				baseEntity.setApiVersion(getString(jsonObject, "apiVersion"));
				baseEntity.setResponseId(getString(jsonObject, "id"));
				baseEntity.setMethod(getString(jsonObject, "method"));
				baseEntity.setMessages(parseTypedArray(innerJson, "messages", Message[].class, context));
				JsonElement globalDataElem = innerJson.get("globalData");
				GlobalData globalData = null;
				// instanceof already rejects null, so the null check only restates it.
				if (globalDataElem != null && globalDataElem instanceof JsonObject) {
					final JsonObject globalDataJsonObj = globalDataElem.getAsJsonObject();
					globalData = context.deserialize(globalDataJsonObj, GlobalData.class);
					globalData.setMusicGroup(getString(globalDataJsonObj, "musicGroup"));
					JsonElement tutorialObjElem = globalDataJsonObj.get("tutorial");
					// A missing "tutorial" field keeps whatever the deserializer set, while a
					// non-object value clears it. The concrete tutorial class is chosen by the
					// tutorial's "stepName".
					if (tutorialObjElem != null) {
						if (tutorialObjElem instanceof JsonObject) {
							JsonObject tutorialObj = tutorialObjElem.getAsJsonObject();
							globalData.setTutorialData(context.deserialize(tutorialObj
									, TutorialArrows.getTutorialDataClass(getString(tutorialObj, "stepName"))));
						} else {
							globalData.setTutorialData(null);
						}
					}
					JsonElement levelUpDataObjElem = globalDataJsonObj.get("ioLevelUp");
					// A present but non-object "ioLevelUp" sets levelData to null. Only non-null
					// level data is stored app-wide.
					if(levelUpDataObjElem != null) {
						LevelData levelData = null;
						if(levelUpDataObjElem instanceof JsonObject) {
							JsonObject levelUpDataObj = levelUpDataObjElem.getAsJsonObject();
							// level and featureList are read by hand after deserialize and replace
							// whatever it filled in.
							levelData = context.deserialize(levelUpDataObjElem, LevelData.class);
							levelData.level = getInt(levelUpDataObj, "level");

							levelData.featuresList = parseNodeArray(levelUpDataObj, "featureList", new NodeParser<LevelData.Feature>() {
								@Override
								public LevelData.Feature parse(JsonElement node) {
									JsonObject objectNode = node.getAsJsonObject();
									LevelData.Feature feature = new LevelData.Feature();
									feature.id = getString(objectNode, "id");
									feature.title = getString(objectNode, "title");
									feature.description = getString(objectNode, "description");
									return feature;
								}
							});
						}
						globalData.setLevelData(levelData);
						if(levelData != null) {
							// Store level up data.
							PelriRelV6App.setLevelUpData(levelData);
						}
					}
					// A blockedFeatures entry whose value is not an object maps to null, and
					// updateLocks treats it as unlocked. The app-wide copy is replaced only when
					// the field is an object, so a response without it keeps the earlier locks.
					Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = parseMap(globalDataJsonObj.get("blockedFeatures")
							, new NodeParser<GlobalData.LockedFeatureInfo>() {
								@Override
								public GlobalData.LockedFeatureInfo parse(JsonElement node) {
									GlobalData.LockedFeatureInfo lockInfo = null;
									if(node != null && node instanceof JsonObject) {
										JsonObject objectNode = node.getAsJsonObject();
										lockInfo = new GlobalData.LockedFeatureInfo();
										lockInfo.setTitle(getString(objectNode, "title"));
										lockInfo.setDescription(getString(objectNode, "description"));
									}
									return lockInfo;
								}
							});
					if(lockedFeatures != null) {
						// parseMap builds a HashMap.
						globalData.setLockedFeatures((HashMap<String, GlobalData.LockedFeatureInfo>) lockedFeatures);
						PelriRelV6App.setLockedFeatures(lockedFeatures);
					}
				}
				baseEntity.setGlobalData(globalData);
			} else {
				// E is the class that the concrete subclass names in its superclass, or, for a
				// subclass that names none, the type asked for. E needs an accessible no-arg
				// constructor; if creation fails, the stack trace is printed and baseEntity stays null.
				Type superType = getClass().getGenericSuperclass();
				Class<E> entityType = (Class<E>) (superType instanceof ParameterizedType
						? ((ParameterizedType) superType).getActualTypeArguments()[0] : typeOfT);

				try {
					baseEntity = entityType.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			// Parse errors
			JsonElement errorDataElem = jsonObject.get("error");
			// Errors are read whether or not "data" was present.
			if (errorDataElem != null && !errorDataElem.isJsonNull()) {
				JsonObject errorObj = errorDataElem.getAsJsonObject();
				org.pelrirel.android.v6.mvc.entity.Error error = context.deserialize(errorObj,
						org.pelrirel.android.v6.mvc.entity.Error.class);
				baseEntity.setError(error);
			}
		}

		return baseEntity;
	}

	/**
	 * Method is called as part of the chain in "parseEntity()" in order to parse response-specific data
	 * inside the "data" node of the JSON response.
	 *
	 * @param jsonObject JSON object containing response-specific data
	 * @param typeOfT    Type being deserialized
	 * @param context    {@link JsonDeserializationContext} object for use in parsing
	 * @return Parsed {@link org.pelrirel.android.v6.mvc.entity.BaseEntity} object subclass.
	 */
	protected abstract E parseData(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context);
}
