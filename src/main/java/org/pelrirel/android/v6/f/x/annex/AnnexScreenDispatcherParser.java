/*
 * Copies a flat set of flags and integer ids from a response into an AnnexScreenDispatcherEntity,
 * with no nested objects or arrays. Three has-flags sit beside the holding id and type and the
 * terrain, modifier and special-resource ids, and each field takes the JSON key of the same name.
 */
package org.pelrirel.android.v6.f.x.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AnnexScreenDispatcherParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext gson) {
		AnnexScreenDispatcherEntity model = new AnnexScreenDispatcherEntity();
		model.hasTerrains = getBoolean(response, "hasTerrains");
		model.hasModifiers = getBoolean(response, "hasModifiers");
		model.hasHolding = getBoolean(response, "hasHolding");
		model.holdingId = getInt(response, "holdingId");
		model.holdingType = getInt(response, "holdingType");
		model.terrainId = getInt(response, "terrainId");
		model.modifierId = getInt(response, "modifierId");
		model.specialResourceId = getInt(response, "specialResourceId");
		return model;
	}
}
