/*
 * Builds a TelviDexArmiesEntity whose units holder carries two optional lists, field and garrison,
 * each wrapped in its own holder object. Unlike the sibling parsers, it walks the JSON arrays with
 * index loops instead of parseNodeArray. Each loop fills a preallocated array, so position i of
 * the result matches element i of the response.
 */
package org.pelrirel.android.v6.parsers.commandcenter.telvidex;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TelviDexArmiesParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		TelviDexArmiesEntity entity = new TelviDexArmiesEntity();
		// With no "units" key, entity.units is not assigned here at all; with the key present but
		// getObject yielding null, it is set to null.
		if (data.has("units")) {
			JsonObject unitsNode = getObject(data, "units");
			TelviDexArmiesEntity.Units units = null;
			if (unitsNode != null) {
				units = new TelviDexArmiesEntity.Units();
				// A missing "field" or "garrison" key leaves that member of Units unset, so either
				// one can be absent independently of the other.
				if (unitsNode.has("field")) {
					// getAsJsonArray throws IllegalStateException if the node is not an array,
					// which aborts the whole parse.
					JsonArray fieldItemsArray = unitsNode.get("field").getAsJsonArray();
					TelviDexArmiesEntity.FieldItems fieldItems = new TelviDexArmiesEntity.FieldItems();
					// Calling getAsJsonArray again on a JsonArray returns the same array. The
					// length sizes the result exactly, so an empty JSON array gives a zero-length
					// array rather than null.
					int length = fieldItemsArray.getAsJsonArray().size();
					TelviDexArmiesEntity.FieldItem[] fieldItemArray = new TelviDexArmiesEntity.FieldItem[length];
					for (int i = 0; i < length; i++) {
						JsonObject fieldItemNode = fieldItemsArray.get(i).getAsJsonObject();
						TelviDexArmiesEntity.FieldItem fieldItem = new TelviDexArmiesEntity.FieldItem();
						fieldItem.type = getString(fieldItemNode, "type");
						fieldItem.name = getString(fieldItemNode, "name");
						fieldItem.count = getInt(fieldItemNode, "count");
						fieldItemArray[i] = fieldItem;
					}
					fieldItems.fieldItem = fieldItemArray;
					units.field = fieldItems;
				}
				if (unitsNode.has("garrison")) {
					JsonArray garrisonItemsArray = unitsNode.get("garrison").getAsJsonArray();
					TelviDexArmiesEntity.GarrisonItems garrisonItems = new TelviDexArmiesEntity.GarrisonItems();
					int length = garrisonItemsArray.getAsJsonArray().size();
					// Same index-aligned fill as the field branch: for example, a three-element
					// garrison node fills slots 0 to 2 in response order.
					TelviDexArmiesEntity.GarrisonItem[] garrisonItemsArrayy = new TelviDexArmiesEntity.GarrisonItem[length];
					for (int i = 0; i < length; i++) {
						JsonObject garrisonItemNode = garrisonItemsArray.get(i).getAsJsonObject();
						TelviDexArmiesEntity.GarrisonItem garrisonItem = new TelviDexArmiesEntity.GarrisonItem();
						garrisonItem.type = getString(garrisonItemNode, "type");
						garrisonItem.name = getString(garrisonItemNode, "name");
						garrisonItem.count = getInt(garrisonItemNode, "count");
						garrisonItemsArrayy[i] = garrisonItem;
					}
					garrisonItems.garrisonItem = garrisonItemsArrayy;
					units.garrison = garrisonItems;
				}
			}
			entity.units = units;
		}
		return entity;
	}
}
