/*
 * Builds a TechCalcEntity from up to six optional named sections and two arrays, "buildings" and
 * "researches". A named section is parsed only when its key is present, and absent sections stay
 * unset on the entity. Every section and every array entry goes through parseItem, so they all
 * share one shape: name, id, current level, max level and purpose type.
 */
package org.pelrirel.android.v6.cydario;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcItem;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TechCalcParser extends ResponseParser{
	
	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		TechCalcEntity entity = new TechCalcEntity();
		
		// Some sections are assigned straight to fields and others go through setters. The order
		// of the six checks does not matter, because each one writes a different member.
		if (response.has("architecture")) {
			entity.architecture = parseItem(getObject(response,"architecture"));
		}
		if (response.has("guildOfBuilders")) {
			entity.setGuildOfBuilders(parseItem(getObject(response,"guildOfBuilders")));
		}
		if (response.has("militaryAcademy")) {
			entity.setMilitaryAcademy(parseItem(getObject(response,"militaryAcademy")));
		}
		if (response.has("militaryUniversity")) {
			entity.setMilitaryUniversity(parseItem(getObject(response,"militaryUniversity")));
		}
		if (response.has("scienceAcademy")) {
			entity.setScienceAcademy(parseItem(getObject(response,"scienceAcademy")));
		}
		if (response.has("university")) {
			entity.university = parseItem(getObject(response,"university"));
		}
		// Unlike the named sections, the arrays get no has() check here. Each entry must be a JSON
		// object for getAsJsonObject.
		entity.buildings = parseNodeArray(response, "buildings", new NodeParser<TechCalcItem>() {
			@Override
			public TechCalcItem parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				return parseItem(jsonObject);
			}
			
		});
		// Researches use the same parseItem as buildings, so both lists hold TechCalcItem objects
		// of the same shape.
		entity.researches = parseNodeArray(response, "researches", new NodeParser<TechCalcItem>() {
			@Override
			public TechCalcItem parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				return parseItem(jsonObject);
			}
		});
		return entity;
	}
	
	/**
	 * The JSON key "purposeType" fills the purpose (setPurposeType). All five fields are read with no has()
	 * guard.
	 */
	final TechCalcItem parseItem(JsonObject jsonObject) {
		TechCalcItem item = new TechCalcItem();
		item.setName(getString(jsonObject, "name"));
		item.setId(getInt(jsonObject, "id"));
		item.setCurrentLevel(getInt(jsonObject, "currentLevel"));
		item.setMaxLevel(getInt(jsonObject, "maxLevel"));
		item.setPurposeType(getString(jsonObject, "purposeType"));
		return item;
	}
}
