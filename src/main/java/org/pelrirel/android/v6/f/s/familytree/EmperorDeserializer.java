/*
 * Builds an EmperorEntity from userName, maritalPeaceBrokenCount and five top-level booleans, plus
 * an emperors list. The booleans cover pending court persons, pending marriages, a person in
 * court, relatives and a first generation. The inherited parseNodeArray parses the emperors list
 * item by item.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EmperorDeserializer extends ResponseParser
{
	@Override

	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		EmperorEntity entity = new EmperorEntity();
		entity.userName = getString(data, "userName");
		entity.maritalPeaceBrokenCount = getInt(data, "maritalPeaceBrokenCount");
		entity.hasPendingInCourtPerson = getBoolean(data, "hasPendingInCourtPerson");
		entity.havePendingMarriages = getBoolean(data, "havePendingMarriages");
		entity.hasPersonInCourt = getBoolean(data, "hasPersonInCourt");
		entity.haveRelatives = getBoolean(data, "haveRelatives");
		entity.hasFirstGeneration = getBoolean(data, "hasFirstGeneration");
		// Each emperors element must be a JSON object. Its img goes into imgPath, and its status
		// flags include isAlive and isHeir besides the four pending skill and training flags.
		entity.emperors = parseNodeArray(data, "emperors", new BaseParser.NodeParser<EmperorEntity.EmperorsItem>()
		{
			@Override
			public EmperorEntity.EmperorsItem parse(JsonElement element)
			{
				JsonObject o = element.getAsJsonObject();
				EmperorEntity.EmperorsItem emperorsItem = new EmperorEntity.EmperorsItem();
				emperorsItem.id = getInt(o, "id");
				emperorsItem.imgPath = getString(o, "img");
				emperorsItem.isBaby = getBoolean(o, "isBaby");
				emperorsItem.name = getString(o, "name");
				emperorsItem.isOnMission = getBoolean(o, "isOnMission");
				emperorsItem.hasPendingGovernorSkills = getBoolean(o, "hasPendingGovernorSkills");
				emperorsItem.hasPendingGeneralSkills = getBoolean(o, "hasPendingGeneralSkills");
				emperorsItem.hasPendingGovernorTraining = getBoolean(o, "hasPendingGovernorTraining");
				emperorsItem.hasPendingGeneralTraining = getBoolean(o, "hasPendingGeneralTraining");
				// isAlive is read straight through getBoolean with no has check. A missing key
				// therefore gets whatever getBoolean returns, not the true default that the
				// bloodline and offspring parsers apply.
				emperorsItem.isAlive = getBoolean(o, "isAlive");
				emperorsItem.isHeir = getBoolean(o, "isHeir");
				return emperorsItem;
			}
		});
		return entity;
	}
}
