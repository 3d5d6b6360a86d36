/*
 * Builds a TelviDexHoldingsEntity whose only content is a nested units object. deserializeEntity
 * passes the root to parseUnits, which looks up that object. When the object is found, parseUnits
 * parses its field and garrison arrays into FieldItem and GarrisonItem entries. Both item types
 * carry holdingId, holdingName and count, which parallel helpers read.
 */
package org.pelrirel.android.v6.gson.commandcenter.telvidex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;

public class TelviDexHoldingsEntityParser extends
		AbstractEntityParser<TelviDexHoldingsEntity> {

	private static final String MOVEARMYHOLDINGSENTITY_UNITS = "units";
	private static final String UNITS_GARRISON = "garrison";
	private static final String GARRISONITEM_HOLDINGID = "holdingId";
	private static final String GARRISONITEM_HOLDINGNAME = "holdingName";
	private static final String GARRISONITEM_COUNT = "count";
	private static final String UNITS_FIELD = "field";
	private static final String FIELDITEM_HOLDINGID = "holdingId";
	private static final String FIELDITEM_HOLDINGNAME = "holdingName";
	private static final String FIELDITEM_COUNT = "count";

	/**
	 * type and ctx are unused, and the whole result comes from parseUnits.
	 */
	@Override
	protected TelviDexHoldingsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		TelviDexHoldingsEntity telviDexHoldingsEntity = new TelviDexHoldingsEntity();
		TelviDexHoldingsEntity.Units units = parseUnits(json,
				MOVEARMYHOLDINGSENTITY_UNITS);
		telviDexHoldingsEntity.setUnits(units);

		return telviDexHoldingsEntity;
	}

	/**
	 * Takes the parent object and the property name, and finds the nested object through
	 * getJsonObject rather than through a parseArray call on the root.
	 */
	private TelviDexHoldingsEntity.Units parseUnits(JsonObject obj,
			String propertyName) {
		TelviDexHoldingsEntity.Units units;
		JsonObject json = getJsonObject(obj, propertyName);
		// When getJsonObject returns null, the entity's units is set to null rather than to an
		// empty Units. Code reading the entity must therefore check for null before it reaches
		// field or garrison.
		if (json == null) {
			units = null;
		} else {
			units = new TelviDexHoldingsEntity.Units();
			// Here json is the nested units object, not the root. Inside each callback, json is
			// shadowed again by the current array element. field is parsed before garrison, but
			// neither depends on the other.
			TelviDexHoldingsEntity.Units.FieldItem[] field = parseArray(json,
					UNITS_FIELD,
					new BaseParser.NodeParser<TelviDexHoldingsEntity.Units.FieldItem>() {

						@Override
						public TelviDexHoldingsEntity.Units.FieldItem parseNode(
								JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseFieldItem(json);
						}
					});
			units.setField(field);
			TelviDexHoldingsEntity.Units.GarrisonItem[] garrison = parseArray(
					json, UNITS_GARRISON,
					new BaseParser.NodeParser<TelviDexHoldingsEntity.Units.GarrisonItem>() {

						@Override
						public TelviDexHoldingsEntity.Units.GarrisonItem parseNode(
								JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseGarrisonItem(json);
						}
					});
			units.setGarrison(garrison);
		}

		return units;
	}

	/**
	 * Reads holdingId and count as ints and holdingName as text. For example, an element with
	 * holdingId 4, holdingName North and count 20 gives a FieldItem holding those same values.
	 */
	private TelviDexHoldingsEntity.Units.FieldItem parseFieldItem(
			JsonObject json) {
		TelviDexHoldingsEntity.Units.FieldItem fieldItem = new TelviDexHoldingsEntity.Units.FieldItem();
		int holdingId = parseInt(json, FIELDITEM_HOLDINGID);
		fieldItem.setHoldingId(holdingId);
		String holdingName = parseString(json, FIELDITEM_HOLDINGNAME);
		fieldItem.setHoldingName(holdingName);
		int count = parseInt(json, FIELDITEM_COUNT);
		fieldItem.setCount(count);

		return fieldItem;
	}

	/**
	 * Mirrors parseFieldItem for garrison entries, using its own constants, which have the same
	 * key values.
	 */
	private TelviDexHoldingsEntity.Units.GarrisonItem parseGarrisonItem(
			JsonObject json) {
		TelviDexHoldingsEntity.Units.GarrisonItem garrisonItem = new TelviDexHoldingsEntity.Units.GarrisonItem();
		int holdingId = parseInt(json, GARRISONITEM_HOLDINGID);
		garrisonItem.setHoldingId(holdingId);
		String holdingName = parseString(json, GARRISONITEM_HOLDINGNAME);
		garrisonItem.setHoldingName(holdingName);
		int count = parseInt(json, GARRISONITEM_COUNT);
		garrisonItem.setCount(count);

		return garrisonItem;
	}
}
