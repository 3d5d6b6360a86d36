/*
 * Builds a CourtEntity from userName and the courtMembers list. The inherited parseNodeArray maps
 * that list through the anonymous NodeParser below, one CourtMembersItem per JSON object.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CourtDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		CourtEntity entity = new CourtEntity();
		entity.userName = getString(data, "userName");
		// Each member carries id, name, the img path, the baby, heir and mission flags, and four
		// pending skill or training flags. Unlike the bloodline and offspring parsers, this one
		// reads no isAlive or haveChildren field.
		entity.courtMembers = parseNodeArray(data, "courtMembers", new BaseParser.NodeParser<CourtEntity.CourtMembersItem>()
		{
			@Override
			public CourtEntity.CourtMembersItem parse(JsonElement element)
			{
				// Each list element must be a JSON object, or getAsJsonObject throws.
				JsonObject o = element.getAsJsonObject();
				CourtEntity.CourtMembersItem courtMembersItem = new CourtEntity.CourtMembersItem();
				courtMembersItem.id = getInt(o, "id");
				courtMembersItem.name = getString(o, "name");
				// The JSON key is "img", while the entity field is imgPath.
				courtMembersItem.imgPath = getString(o, "img");
				courtMembersItem.isBaby = getBoolean(o, "isBaby");
				courtMembersItem.isHeir = getBoolean(o, "isHeir");
				courtMembersItem.isOnMission = getBoolean(o, "isOnMission");
				courtMembersItem.hasPendingGovernorSkills = getBoolean(o, "hasPendingGovernorSkills");
				courtMembersItem.hasPendingGeneralSkills = getBoolean(o, "hasPendingGeneralSkills");
				courtMembersItem.hasPendingGovernorTraining = getBoolean(o, "hasPendingGovernorTraining");
				courtMembersItem.hasPendingGeneralTraining = getBoolean(o, "hasPendingGeneralTraining");
				return courtMembersItem;
			}
		});
		return entity;
	}
}
