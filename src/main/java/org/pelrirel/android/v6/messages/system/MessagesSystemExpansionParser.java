/*
 * Maps an expansion system message into a MessagesSystemExpansionEntity: the expansion name,
 * holding id and type, terrain type, and three lists. Each list is built by parseNodeArray with
 * its own anonymous NodeParser. Every list element is read as a JSON object, and its value fields
 * are kept as strings exactly as getString returns them.
 */
package org.pelrirel.android.v6.messages.system;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemExpansionParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		MessagesSystemExpansionEntity entity = new MessagesSystemExpansionEntity();
		entity.expansionName = getString(jsonObject, "expansionName");
		entity.holdingId = getInt(jsonObject, "holdingId");
		entity.holdingType = getInt(jsonObject, "holdingType");
		// The JSON key is specialBonus, and each element supplies a title and a text.
		entity.specialBonus = parseNodeArray(jsonObject, "specialBonus",
				new BaseParser.NodeParser<MessagesSystemExpansionEntity.SpecialBonus>() {
					@Override
					public MessagesSystemExpansionEntity.SpecialBonus parse(JsonElement jsonElement) {
						// getAsJsonObject throws IllegalStateException for an element that is not
						// a JSON object.
						JsonObject specialBonusesObj = jsonElement.getAsJsonObject();
						MessagesSystemExpansionEntity.SpecialBonus specialBonusesItem = new MessagesSystemExpansionEntity.SpecialBonus();
						specialBonusesItem.title = getString(
								specialBonusesObj, "title");
						specialBonusesItem.text = getString(specialBonusesObj,
								"text");
						return specialBonusesItem;
					}
				});
		entity.terrainType = getString(jsonObject, "terrainType");
		// Terrain modifiers carry value as a string plus an isPositive flag, so the flag, not the
		// value string, records whether a modifier is positive.
		entity.terrainModifiers = parseNodeArray(jsonObject,
				"terrainModifiers", new BaseParser.NodeParser<MessagesSystemExpansionEntity.TerrainModifiersItem>() {
					@Override
					public MessagesSystemExpansionEntity.TerrainModifiersItem parse(JsonElement jsonElement) {
						JsonObject terrainModifiersObj = jsonElement.getAsJsonObject();
						MessagesSystemExpansionEntity.TerrainModifiersItem terrainModifiersItem = new MessagesSystemExpansionEntity.TerrainModifiersItem();
						terrainModifiersItem.text = getString(
								terrainModifiersObj, "text");
						terrainModifiersItem.value = getString(
								terrainModifiersObj, "value");
						terrainModifiersItem.isPositive = getBoolean(
								terrainModifiersObj, "isPositive");
						return terrainModifiersItem;
					}
				});
		// Governor skill bonuses have the same text and value strings as terrain modifiers but no
		// isPositive flag.
		entity.governorSkillBonuses = parseNodeArray(jsonObject,
				"governorSkillBonuses", new BaseParser.NodeParser<MessagesSystemExpansionEntity.GovernorSkillBonusesItem>() {
					@Override
					public MessagesSystemExpansionEntity.GovernorSkillBonusesItem parse(JsonElement jsonElement) {
						JsonObject governorSkillBonusesObj = jsonElement.getAsJsonObject();
						MessagesSystemExpansionEntity.GovernorSkillBonusesItem governorSkillBonusesItem = new MessagesSystemExpansionEntity.GovernorSkillBonusesItem();
						governorSkillBonusesItem.text = getString(
								governorSkillBonusesObj, "text");
						governorSkillBonusesItem.value = getString(
								governorSkillBonusesObj, "value");
						return governorSkillBonusesItem;
					}
				});
		return entity;

	}
}
