package org.pelrirel.android.v6.meldenor.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Parses one person's profile into a ProfileTabEntity, including flags, talents and mission
 * fields.
 */
public final class ProfileTabParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		ProfileTabEntity model = new ProfileTabEntity();
		model.name = getString(response, "name");
		model.img = getString(response, "img");
		model.age = getInt(response, "age");
		model.ageString = getString(response, "ageString");
		model.assignment = getString(response, "assignment");
		model.maritialStatus = getString(response, "maritialStatus");
		model.isMarried = getBoolean(response, "isMarried");
		// A missing "isAlive" key counts as alive. Only an explicit value can make it false,
		// because has() is checked before getBoolean is called.
		if (response.has("isAlive"))
			model.isAlive = getBoolean(response, "isAlive");
		else
			model.isAlive = true;
		model.isEmperor = getBoolean(response, "isEmperor");
		model.isHeir = getBoolean(response, "isHeir");
		model.maritalPeaceBrokenCount = getInt(response,
				"maritalPeaceBrokenCount");
		model.hasGrandchildren = getBoolean(response, "hasGrandchildren");
		model.isFamilyMember = getBoolean(response, "isFamilyMember");
		model.isInCourt = getBoolean(response, "isInCourt");
		model.isCourtFull = getBoolean(response, "isCourtFull");
		model.isOwnPerson = getBoolean(response, "isOwnPerson");
		// Same rule as isAlive: an absent "isOwn" key means true.
		if (response.has("isOwn"))
			model.isOwn = getBoolean(response, "isOwn");
		else
			model.isOwn = true;
		model.hasPendingGovernorTraining = getBoolean(response,
				"hasPendingGovernorTraining");
		model.hasPendingGeneralTraining = getBoolean(response,
				"hasPendingGeneralTraining");
		model.levelUpGovernor = getBoolean(response, "levelUpGovernor");
		model.levelUpGeneral = getBoolean(response, "levelUpGeneral");
		model.hasPendingMarriage = getBoolean(response, "hasPendingMarriage");
		// Talent items carry id, name and description only, with no level, unlike skill items.
		model.talents = parseNodeArray(response, "talents", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				ProfileTabEntity.TalentsItem item = new ProfileTabEntity.TalentsItem();
				item.id = getInt(json, "id");
				item.name = getString(json, "name");
				item.description = getString(json, "description");
				return item;
			}
		});
		model.isOnMission = getBoolean(response, "isOnMission");
		model.personType = getInt(response, "personType");
		model.missionDirection = getInt(response, "missionDirection");
		return model;
	}
}
