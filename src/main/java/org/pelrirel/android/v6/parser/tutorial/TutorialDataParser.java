/*
 * Base Gson deserializer for tutorial steps: it creates an instance of the class given to the
 * constructor and fills the fields all steps share, namely state, step position, texts, rewards
 * and an optional balloon map. Subclasses point deserialize and parseTutorialData at their own
 * parse method. That method calls super.parseTutorialData first and then reads its extra keys, so
 * the common part is filled before the subclass part.
 */
package org.pelrirel.android.v6.parser.tutorial;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.parser.BaseParser;

public class TutorialDataParser<TD extends TutorialData> extends BaseParser implements JsonDeserializer {

    /**
     * The concrete step class to instantiate; newInstance succeeds only if it has an accessible
     * no-argument constructor.
     */
    private Class<TD> tutorialClass;

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseTutorialData(json, typeOfT, context);
    }

    public TutorialDataParser(Class<TD> tutorialClass) {
        super();
        this.tutorialClass = tutorialClass;
    }

    public TD parseTutorialData(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject tutorialDataObj = json.getAsJsonObject();
        TD tutorialData = null;
        try {
            // If instantiation fails, the error is logged and null is returned without reading any
            // JSON.
            tutorialData = tutorialClass.newInstance();
        } catch (InstantiationException e) {
            Log.e(TutorialDataParser.class.getSimpleName(), "Could not instantiate " + tutorialClass.getCanonicalName());
        } catch (IllegalAccessException e) {
            Log.e(TutorialDataParser.class.getSimpleName(), "Could not instantiate " + tutorialClass.getCanonicalName());
        }
        if (tutorialData != null) {
            int state = tutorialData.state = getInt(tutorialDataObj, "state");
            tutorialData.tutorialVersion = getInt(tutorialDataObj, "tutorialVersion");

            String stepName = tutorialData.stepName = getString(tutorialDataObj, "stepName");
            tutorialData.stepIndex = getInt(tutorialDataObj, "stepIndex");
            tutorialData.stepCount = getInt(tutorialDataObj, "stepCount");
            // summary is skipped only when the step is "BeginTutorial" with state 1; any other
            // step name or state reads it.
            if (!"BeginTutorial".equals(stepName) || state != 1) {
                tutorialData.summary = getString(tutorialDataObj, "summary");
            }
            tutorialData.description = getString(tutorialDataObj, "description");

            // Each "rewardData" element goes through the context as RewardData, so whatever
            // adapter the Gson instance has for RewardData is applied.
            tutorialData.rewardData = parseTypedArray(tutorialDataObj, "rewardData", RewardData[].class, context);
            tutorialData.advice = getString(tutorialDataObj, "advice");

            JsonElement balloonsElement = tutorialDataObj.get("baloons");
            if (balloonsElement != null) {
                // balloons is set only when "baloons" is a JSON object, which is read as a map
                // from string to string; a missing key or any other form leaves it unset.
                if (balloonsElement instanceof JsonObject) {
                    JsonObject balloonsObj = balloonsElement.getAsJsonObject();
                    TypeToken<Map<String, String>> typeToken = new TypeToken<Map<String, String>>() {};
                    Type mapType = typeToken.getType();
                    tutorialData.balloons = context.deserialize(balloonsObj, mapType);
                }
            }
        }
        return tutorialData;
    }
}
