/*
 * Fills a CouncilOfPrincipalsEntity from one flat response object. It reads whether time shifting
 * is possible, an info text, the next meeting date as a string, an integer time left, and two
 * integer diamond counts: those available and the council price.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CouncilOfPrincipalsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		CouncilOfPrincipalsEntity entity = new CouncilOfPrincipalsEntity();
		entity.isTimeShiftingPossible = getBoolean(jsonObject,
		    "isTimeShiftingPossible");
		entity.infoAboutFunctionality = getString(jsonObject,
		    "infoAboutFunctionality");
		// The meeting date is kept as the raw string; no date parsing happens here.
		entity.dateOfNextMeeting = getString(jsonObject, "dateOfNextMeeting");
		entity.timeLeft = getInt(jsonObject, "timeLeft");
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		entity.councilDiamondsPrice = getInt(jsonObject, "councilDiamondsPrice");
		return entity;
	}
}
