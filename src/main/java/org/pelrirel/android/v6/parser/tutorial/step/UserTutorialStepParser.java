/*
 * Parser for user steps: the base creates a UserTutorialStep and fills the common fields.
 * parseUserTutorialStep then adds the optional "user" object, which the deserialization context
 * turns into UserData.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public final class UserTutorialStepParser extends TutorialDataParser {
    public UserTutorialStepParser() {
        super(UserTutorialStep.class);
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseUserTutorialStep(json, typeOfT, context);
    }

    @Override
    public final TutorialData parseTutorialData(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        return parseUserTutorialStep(json, typeOfT, context);
    }

    private UserTutorialStep parseUserTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // super.parseTutorialData is the base implementation, so this call does not re-enter the
        // override above; the cast holds because the constructor passed UserTutorialStep.class.
        UserTutorialStep result = (UserTutorialStep) super.parseTutorialData(json, typeOfT, context);
        JsonObject userTutorialStepObj = json.getAsJsonObject();
        JsonElement userDataElement = userTutorialStepObj.get("user");
        // A missing "user" key leaves user unset, and any present element is handed to the context
        // as UserData.
        if (userDataElement != null) {
            UserData user = context.deserialize(userDataElement, UserData.class);
            result.user = user;
        }
        return result;
    }
}
