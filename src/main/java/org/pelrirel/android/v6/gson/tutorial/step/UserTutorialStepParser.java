/*
 * Parses a UserTutorialStep by filling the common tutorial fields through TutorialDataParser and
 * then decoding the user element through the Gson context as UserData. Unlike in the village
 * parsers, deserialize forwards to parseTutorialData, which does the work.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;

public final class UserTutorialStepParser extends
		TutorialDataParser<UserTutorialStep> {

	public UserTutorialStepParser() {
		super(UserTutorialStep.class);
	}

	@Override
	public final Object deserialize(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		return parseTutorialData(json, typeOfT, context);
	}

	@Override
	public final UserTutorialStep parseTutorialData(
			final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// super.parseTutorialData creates the UserTutorialStep from the class passed to the
		// constructor and fills the shared fields.
		UserTutorialStep userTutorialStep = super.parseTutorialData(json,
				typeOfT, context);
		JsonObject jsonObject = json.getAsJsonObject();

		JsonElement userJsonObject = jsonObject.get("user");
		// Without a user key the step keeps no user; a present element of any kind goes to the
		// context.
		if (userJsonObject != null) {
			UserData user = (UserData) context.deserialize(userJsonObject,
					UserData.class);
			userTutorialStep.setUser(user);
		}

		return userTutorialStep;
	}

}
