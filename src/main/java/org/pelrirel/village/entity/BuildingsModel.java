/*
 * Reads a JSON object whose member names are integers into an IntMap of BuildingModel keyed by
 * those numbers. getBuildings returns null until read runs, and a non-numeric name makes parseInt
 * throw.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class BuildingsModel implements Json.Serializable {

	private IntMap<BuildingModel> buildings;

	public IntMap<BuildingModel> getBuildings() {
		return buildings;
	}

	@Override
	public void write(Json json) {

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		buildings = new IntMap<BuildingModel>();
		for (JsonValue value = jsonData.child; value != null; value = value.next) {
			buildings.put(Integer.parseInt(value.name),
					json.readValue(
							BuildingModel.class,
							null,
							jsonData.get(value.name)));
		}
	}
}
