/*
 * Reads a province annexation response into an AnnexProvinceEntity. It takes flags, population
 * counts and the terrain type from the top level, plus an optional specialResource block, a
 * terrainBonuses list and two resource groups. A nested object is copied only when getObject
 * returns non-null; otherwise its field is set to null. The two resource groups are built
 * differently: requiredResources is filled through int setters on a ResourceAmounts-typed local,
 * while resources gets long values assigned directly to its fields.
 */
package org.pelrirel.android.v6.f.x.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AnnexProvinceParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext gson) {
		AnnexProvinceEntity model = new AnnexProvinceEntity();
		model.hasSpecialResourceBonus = getBoolean(response,
				"hasSpecialResourceBonus");

		JsonObject node = getObject(response, "specialResource");
		if (node == null)
			model.specialResource = null;
		else {
			model.specialResource = new AnnexProvinceEntity.SpecialResource();
			model.specialResource.name = getString(node, "name");
			model.specialResource.description = getString(node, "description");
			model.specialResource.id = getString(node, "id");
			// The entity field nameId comes from the JSON key specialResourceNameId, so a rename
			// on either side must keep this mapping in line.
			model.specialResource.nameId = getInt(node, "specialResourceNameId");
		}

		model.requiredFreePopulation = getInt(response,
				"requiredFreePopulation");
		model.maxPopulationToSend = getInt(response, "maxPopulationToSend");
		model.terrainType = getString(response, "terrainType");
		model.freePopulation = getInt(response, "freePopulation");
		model.terrainBonuses = parseNodeArray(response, "terrainBonuses", new BaseParser.NodeParser<AnnexProvinceEntity.TerrainBonusesItem>() {
            @Override
            public AnnexProvinceEntity.TerrainBonusesItem parse(JsonElement node) {
                JsonObject response = node.getAsJsonObject();
                AnnexProvinceEntity.TerrainBonusesItem model = new AnnexProvinceEntity.TerrainBonusesItem();
                model.text = getString(response, "text");
                model.value = getString(response, "value");
                model.isContributing = getBoolean(response, "isContributing");
                return model;
            }
        });

		JsonObject node1 = getObject(response, "requiredResources");
		// The local is declared as ResourceAmounts, so AnnexProvinceEntity.RequiredResources must
		// be assignable to it. The model receives the value only after all four setters have run,
		// or null when the requiredResources object is missing.
		ResourceAmounts requiredResources;
		if (node1 == null)
			requiredResources = null;
		else {
			requiredResources = new AnnexProvinceEntity.RequiredResources();
			requiredResources.setWood(getInt(node1, "wood"));
			requiredResources.setStone(getInt(node1, "stone"));
			requiredResources.setIron(getInt(node1, "iron"));
			requiredResources.setGold(getInt(node1, "gold"));
		}
		model.requiredResources = requiredResources;

		JsonObject node2 = getObject(response, "resources");
		if (node2 == null)
			model.resources = null;
		else {
			model.resources = new AnnexProvinceEntity.Resources();
			// Unlike requiredResources above, these amounts are read with getLong and written
			// straight into public fields, not through setters.
			model.resources.wood = getLong(node2, "wood");
			model.resources.stone = getLong(node2, "stone");
			model.resources.iron = getLong(node2, "iron");
			model.resources.gold = getLong(node2, "gold");
		}
		return model;
	}
}
