package app.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack;

import app.gson.GsonItemHelper;

/**
 * Converts one element into a BonusEspionagePack through the shared deserialization context.
 */
class BonusEspionagePackReader implements JsonUtils.ElementConverter {

	public final JsonDeserializationContext gson;

	public BonusEspionagePackReader(JsonDeserializationContext gson) {
		this.gson = gson;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		// The context must be a GsonItemHelper.ContextAdapter; any other implementation throws
		// ClassCastException here.
		return (BonusEspionagePack) ((GsonItemHelper.ContextAdapter) gson).deserialize(element, BonusEspionagePack.class);
	}
}
