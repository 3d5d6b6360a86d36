/*
 * Maps one element of the relocation response's "colony" array to a ColonyItem with integer
 * colonyId and happiness. efficiency is read as a string, not a number, so it is stored in
 * whatever form the response gives.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.parser.BaseParser;

final class RelocationColonyDeserializer implements BaseParser.NodeParser {

	final RelocationParser parser;

	RelocationColonyDeserializer(RelocationParser parser) {
		this.parser = parser;
	}

	@Override
	public final Serializable parse(JsonElement json) {
		JsonObject jsonObject = json.getAsJsonObject();
		RelocationEntity.ColonyItem object = new RelocationEntity.ColonyItem();
		object.colonyId = parser.getInt(jsonObject, "colonyId");
		object.happiness = parser.getInt(jsonObject, "happiness");
		object.efficiency = parser.getString(jsonObject,
				"efficiency");
		return object;
	}
}
