/*
 * Converts a JSON element into a BonusEspionagePack by delegating entirely to the Gson context
 * given at construction. No keys are checked here, so the context decides what null or empty input
 * becomes.
 */
package app.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack;


class BonusEspionagePackAdapter implements JsonUtils.ElementConverter {

	public final JsonDeserializationContext gson;

	public BonusEspionagePackAdapter(JsonDeserializationContext gson) {
		this.gson = gson;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		return (BonusEspionagePack) gson.deserialize(element, BonusEspionagePack.class);
	}
}
