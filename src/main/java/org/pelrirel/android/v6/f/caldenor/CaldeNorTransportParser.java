/*
 * Turns the JSON data object of a transport response into a CaldeNorTransportEntity. Top-level
 * flags are copied one by one, some through setters and some straight into fields. The "holdings"
 * array is mapped element by element through an inline NodeParser into HoldingsItem objects.
 */
package org.pelrirel.android.v6.f.caldenor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds a CaldeNorTransportEntity from top-level flags and a list of holdings, each with its
 * capacity and optional stock.
 */
public final class CaldeNorTransportParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		CaldeNorTransportEntity entity = new CaldeNorTransportEntity();
		entity.allDepotStationsBusy = getBoolean(jsonObject,
				"allDepotStationsBusy");
		entity.isInAlliance = getBoolean(jsonObject, "isInAlliance");
		entity.isFromCapital = getBoolean(jsonObject, "isFromCapital");
		entity.setFromDistantHolding(getBoolean(jsonObject,
				"isFromDistantHolding"));
		entity.holdings = parseNodeArray(jsonObject, "holdings",
				new NodeParser<CaldeNorTransportEntity.HoldingsItem>() {
					@Override
					public final CaldeNorTransportEntity.HoldingsItem parse(JsonElement jsonElement) {
						// Each holdings element is read as an object; Gson's getAsJsonObject
						// throws if an element has some other JSON type.
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						CaldeNorTransportEntity.HoldingsItem holdingsItem = new CaldeNorTransportEntity.HoldingsItem();
						holdingsItem.id = getInt(jsonObject, "id");
						holdingsItem.name = getString(jsonObject, "name");
						holdingsItem.capacity = getInt(jsonObject, "capacity");
						JsonObject resourcesJson = getObject(jsonObject, "resources");
						// A holding with no resources object keeps resources null instead of an
						// empty Resources, so a missing stock stays distinct from zero wood, iron
						// and stone.
						CaldeNorTransportEntity.HoldingsItem.Resources resources = resourcesJson == null ? null
								: new CaldeNorTransportEntity.HoldingsItem.Resources();
						// This check matches the null choice above; without it, the writes to
						// resources would throw NullPointerException.
						if (resourcesJson != null) {
							resources.wood = getInt(resourcesJson, "wood");
							resources.iron = getInt(resourcesJson, "iron");
							resources.stone = getInt(resourcesJson, "stone");
						}
						holdingsItem.resources = resources;
						return holdingsItem;
					}
				});
		// The three per-resource flags and hasAnyResourceToSend are each read from JSON; none is
		// derived here from the others or from the holdings.
		entity.setHasWoodToSend(getBoolean(jsonObject, "hasWoodToSend"));
		entity.setHasIronToSend(getBoolean(jsonObject, "hasIronToSend"));
		entity.setHasStoneToSend(getBoolean(jsonObject, "hasStoneToSend"));
		entity.hasAnyResourceToSend = getBoolean(jsonObject,
				"hasAnyResourceToSend");
		return entity;
	}
}
