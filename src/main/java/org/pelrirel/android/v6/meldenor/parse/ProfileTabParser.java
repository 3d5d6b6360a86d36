/*
 * Builds a ProfileTabEntity from the profile tab response: identity and age, marital and family
 * state, court status, training and level-up flags, a "talents" array and mission data. Most
 * values pass through the inherited getters unchanged. The "isAlive" and "isOwn" flags are the
 * exception: they fall back to true when the key is absent instead of taking whatever getBoolean
 * yields for a missing key.
 */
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

public final class ProfileTabParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		ProfileTabEntity model = new ProfileTabEntity();
		model.setName(getString(response, "name"));
		model.setImg(getString(response, "img"));
		// Age arrives both as a number and as a ready-made display string, and both are kept.
		model.setAge(getInt(response, "age"));
		model.setAgeString(getString(response, "ageString"));
		model.setAssignment(getString(response, "assignment"));
		// The key is spelled "maritialStatus" and must match the response exactly for the value to
		// be found.
		model.setMaritialStatus(getString(response, "maritialStatus"));
		model.setMarried(getBoolean(response, "isMarried"));
		// has() checks only that the key is present, so an explicit false is still honoured, while
		// a missing "isAlive" is treated as alive.
		if (response.has("isAlive"))
			model.setAlive(getBoolean(response, "isAlive"));
		else
			model.setAlive(true);
		model.setEmperor(getBoolean(response, "isEmperor"));
		model.setHeir(getBoolean(response, "isHeir"));
		model.setMaritalPeaceBrokenCount(getInt(response,
				"maritalPeaceBrokenCount"));
		model.setHasGrandchildren(getBoolean(response, "hasGrandchildren"));
		model.setFamilyMember(getBoolean(response, "isFamilyMember"));
		model.setInCourt(getBoolean(response, "isInCourt"));
		model.setCourtFull(getBoolean(response, "isCourtFull"));
		model.setOwnPerson(getBoolean(response, "isOwnPerson"));
		// "isOwn" gets the same default, so a profile that is not the viewer's own needs the
		// server to send false explicitly.
		if (response.has("isOwn"))
			model.setOwn(getBoolean(response, "isOwn"));
		else
			model.setOwn(true);
		// These two training flags are written straight to public fields, while the rest go
		// through setters.
		model.hasPendingGovernorTraining = getBoolean(response,
				"hasPendingGovernorTraining");
		model.hasPendingGeneralTraining = getBoolean(response,
				"hasPendingGeneralTraining");
		model.setLevelUpGovernor(getBoolean(response, "levelUpGovernor"));
		model.setLevelUpGeneral(getBoolean(response, "levelUpGeneral"));
		model.setHasPendingMarriage(getBoolean(response, "hasPendingMarriage"));
		// Each talent element must be a JSON object and carries only id, name and description;
		// there is no level, unlike the skill items.
		model.setTalents(parseNodeArray(response, "talents", new BaseParser.NodeParser<ProfileTabEntity.TalentsItem>() {
			@Override
			public ProfileTabEntity.TalentsItem parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				ProfileTabEntity.TalentsItem item = new ProfileTabEntity.TalentsItem();
				item.setId(getInt(json, "id"));
				item.setName(getString(json, "name"));
				item.setDescription(getString(json, "description"));
				return item;
			}
		}));
		model.setOnMission(getBoolean(response, "isOnMission"));
		// personType and missionDirection are kept as raw ints, with no mapping to named values
		// here.
		model.setPersonType(getInt(response, "personType"));
		model.setMissionDirection(getInt(response, "missionDirection"));
		return model;
	}
}
