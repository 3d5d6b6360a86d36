/*
 * Turns a battle-result JSON object into a RalleNexGeneralsEntity that holds the winner, a flag
 * for the winning side, and one GeneralData for each side. parseGeneralData builds each side's
 * name and, when present, its general with level, image path, flags and three lists. Each list is
 * filled by parseNodeArray using its own anonymous NodeParser. A missing nested object leaves the
 * matching field null.
 */
package org.pelrirel.android.v6.f.ralleNex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RalleNexGeneralsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type entityType,
			JsonDeserializationContext context) {
		RalleNexGeneralsEntity entity = new RalleNexGeneralsEntity();
		entity.winner = getString(data, "winner");
		// Both side keys share one helper, so each side is either null or has the same structure.
		entity.attacker = parseGeneralData(data, "attacker");
		entity.defender = parseGeneralData(data, "defender");
		entity.isAttackerWinner = getBoolean(data, "isAttackerWinner");
		return entity;
	}

	/**
	 * Returns null when getObject finds nothing under memberName. Otherwise it returns a
	 * GeneralData whose general is null when the "general" object is absent.
	 */
	private RalleNexGeneralsEntity.GeneralData parseGeneralData(
			JsonObject data, String memberName) {
		RalleNexGeneralsEntity.GeneralData item = null;
		JsonObject o = getObject(data, memberName);
		if (o != null) {
			item = new RalleNexGeneralsEntity.GeneralData();
			item.name = getString(o, "name");
			JsonObject oGeneral = getObject(o, "general");
			RalleNexGeneralsEntity.General aGeneral = null;
			if (oGeneral != null) {
				aGeneral = new RalleNexGeneralsEntity.General();
				aGeneral.name = getString(oGeneral, "name");
				aGeneral.level = getInt(oGeneral, "level");
				// The JSON key is "img", but the value is stored in imgPath.
				aGeneral.imgPath = getString(oGeneral, "img");
				aGeneral.isBaby = getBoolean(oGeneral, "isBaby");
				// gainedXP elements pair an int value with a string reason. Gson throws
				// IllegalStateException if an element is not an object.
				aGeneral.gainedXP = parseNodeArray(oGeneral, "gainedXP",
						new BaseParser.NodeParser<RalleNexGeneralsEntity.General.GainedXPItem>() {
							@Override
							public final RalleNexGeneralsEntity.General.GainedXPItem parse(JsonElement e) {
								JsonObject o1 = e.getAsJsonObject();
								RalleNexGeneralsEntity.General.GainedXPItem item1 = new RalleNexGeneralsEntity.General.GainedXPItem();
								item1.value = getInt(o1, "value");
								item1.reason = getString(o1, "reason");
								return item1;
							}
						});
				// Talents and skills read the same name, description, id and bonus keys, and
				// skills also read level. Bonus is kept as a string in both.
				aGeneral.talents = parseNodeArray(oGeneral, "talents",
						new BaseParser.NodeParser<RalleNexGeneralsEntity.General.TalentsItem>() {
							@Override
							public final RalleNexGeneralsEntity.General.TalentsItem parse(JsonElement e) {
								JsonObject o1 = e.getAsJsonObject();
								RalleNexGeneralsEntity.General.TalentsItem item1 = new RalleNexGeneralsEntity.General.TalentsItem();
								item1.name = getString(o1, "name");
								item1.description = getString(o1, "description");
								item1.id = getInt(o1, "id");
								item1.bonus = getString(o1, "bonus");
								return item1;
							}
						});
				aGeneral.skills = parseNodeArray(oGeneral, "skills",
						new BaseParser.NodeParser<RalleNexGeneralsEntity.General.SkillsItem>() {
							@Override
							public final RalleNexGeneralsEntity.General.SkillsItem parse(JsonElement e) {
								JsonObject o1 = e.getAsJsonObject();
								RalleNexGeneralsEntity.General.SkillsItem item1 = new RalleNexGeneralsEntity.General.SkillsItem();
								item1.name = getString(o1, "name");
								item1.description = getString(o1, "description");
								item1.id = getInt(o1, "id");
								item1.level = getInt(o1, "level");
								item1.bonus = getString(o1, "bonus");
								return item1;
							}
						});
				aGeneral.isDead = getBoolean(oGeneral, "isDead");
			}
			item.general = aGeneral;
		}
		return item;
	}
}
