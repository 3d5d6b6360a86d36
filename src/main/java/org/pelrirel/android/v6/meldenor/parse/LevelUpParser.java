/*
 * Fills a LevelUpEntity with the pending skill count, the diamond cost of generating skills, the
 * available diamonds and a "skills" array. Values are assigned straight to public fields, and an
 * anonymous NodeParser maps each skill element to a SkillsItem.
 */
package org.pelrirel.android.v6.meldenor.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class LevelUpParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		LevelUpEntity model = new LevelUpEntity();
		model.pendingSkillCount = getInt(response, "pendingSkillCount");
		model.generateSkillsDiamondCost = getInt(response, "generateSkillsDiamondCost");
		model.availableDiamonds = getInt(response, "availableDiamonds");

		// Each "skills" element must be a JSON object, because getAsJsonObject throws otherwise.
		// id and level are read as ints, and name and description as strings.
		model.skills = parseNodeArray(response, "skills", new BaseParser.NodeParser<LevelUpEntity.SkillsItem>() {
			@Override
			public LevelUpEntity.SkillsItem parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				LevelUpEntity.SkillsItem item = new LevelUpEntity.SkillsItem();
				item.id = getInt(json, "id");
				item.name = getString(json, "name");
				item.description = getString(json, "description");
				item.level = getInt(json, "level");
				return item;
			}
		});
		return model;
	}
}
