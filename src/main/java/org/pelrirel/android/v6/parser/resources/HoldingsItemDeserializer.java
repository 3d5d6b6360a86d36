/*
 * Builds one holdings item from a JSON object. It first reads the flat fields through the owning
 * parser's accessors, then descends into an optional "resources" object that has three optional
 * children: wood, iron and stone. Each nested level is created only when getObject returns
 * non-null for its key, so a missing branch leaves the matching field null rather than an empty
 * object.
 */
package org.pelrirel.android.v6.parser.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.parser.BaseParser;

final class HoldingsItemDeserializer implements BaseParser.NodeParser<ResourcesAllProvincesEntity.HoldingsItem> {

	/**
	 * The owning parser supplies every accessor used below; the deserializer keeps no other state.
	 */
	final ResourcesAllProvincesParser parser;

	HoldingsItemDeserializer(ResourcesAllProvincesParser parser) {
		this.parser = parser;
	}

	@Override
	public final ResourcesAllProvincesEntity.HoldingsItem parse(JsonElement json) {
		// getAsJsonObject throws if the element is not a JSON object, so callers must pass object
		// nodes.
		JsonObject jsonObject = json.getAsJsonObject();
		ResourcesAllProvincesEntity.HoldingsItem object = new ResourcesAllProvincesEntity.HoldingsItem();
		object.id = parser.getInt(jsonObject, "id");
		object.number = parser.getInt(jsonObject, "number");
		object.isInRiot = parser.getBoolean(jsonObject, "isInRiot");
		object.type = parser.getInt(jsonObject, "type");
		object.freePopulation = parser.getInt(jsonObject, "freePopulation");
		JsonObject resoucesMember = parser.getObject(jsonObject, "resources");
		ResourcesAllProvincesEntity.HoldingsItem.Resources l_resources;
		// With no resources object the whole nested tree stays null, and no empty Resources is
		// built.
		if (resoucesMember == null) {
			l_resources = null;
		} else {
			l_resources = new ResourcesAllProvincesEntity.HoldingsItem.Resources();
			JsonObject woodMember = parser
			    .getObject(resoucesMember, "wood");
			ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood l_wood;

			// Wood, iron and stone are read the same way, each taking capacity, workerCount and
			// incomeModifier as ints. The three are independent, so a resources object holding
			// only "iron" yields an Iron with wood and stone left null.
			if (woodMember == null) {
				l_wood = null;
			} else {
				l_wood = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood();
				l_wood.capacity = parser.getInt(woodMember, "capacity");
				l_wood.workerCount = parser.getInt(woodMember, "workerCount");
				l_wood.incomeModifier = parser
				    .getInt(woodMember, "incomeModifier");
			}

			l_resources.wood = l_wood;
			JsonObject ironMember = parser
			    .getObject(resoucesMember, "iron");
			ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron l_iron;

			if (ironMember == null) {
				l_iron = null;
			} else {
				l_iron = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron();
				l_iron.capacity = parser.getInt(ironMember, "capacity");
				l_iron.workerCount = parser.getInt(ironMember, "workerCount");
				l_iron.incomeModifier = parser.getInt(ironMember,
				    "incomeModifier");
			}

			l_resources.iron = l_iron;
			JsonObject stoneMember = parser.getObject(
					resoucesMember, "stone");
			ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone l_stone;

			if (stoneMember == null) {
				l_stone = null;
			} else {
				l_stone = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone();
				l_stone.capacity = parser.getInt(stoneMember, "capacity");
				l_stone.workerCount = parser.getInt(stoneMember, "workerCount");
				l_stone.incomeModifier = parser.getInt(stoneMember,
				    "incomeModifier");
			}

			l_resources.stone = l_stone;
		}
		object.resources = l_resources;
		return object;
	}
}
