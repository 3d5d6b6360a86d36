/*
 * Reads a tax-change response in two parts. The nested currentTax object becomes a CurrentTax with
 * one integer percentage per resource, or null when getObject returns null. The taxLog array
 * becomes a list of TaxLogItem entries through an anonymous NodeParser passed to parseNodeArray.
 * The hasRights flag is copied first, but each read writes its own field, so their order does not
 * change the result.
 */
package org.pelrirel.android.v6.parsers.pelnovia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaChangeEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds an PelnoViaChangeEntity from the response: the rights flag, the current tax percentage
 * for each resource, and the tax change log.
 */
public final class PelnoViaChangeParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject asJsonObject, Type paramType, JsonDeserializationContext paramJsonDeserializationContext) {
		PelnoViaChangeEntity pelnoViaChangeEntity = new PelnoViaChangeEntity();
		pelnoViaChangeEntity.hasRights = getBoolean(asJsonObject, "hasRights");
		// The local is named memberJsonObject, but it holds the currentTax object.
		JsonObject memberJsonObject = getObject(asJsonObject, "currentTax");
		PelnoViaChangeEntity.CurrentTax currentTax;
		if (memberJsonObject == null) {
			currentTax = null;
		} else {
			currentTax = new PelnoViaChangeEntity.CurrentTax();
			currentTax.woodPercent = getInt(memberJsonObject, "woodPercent");
			currentTax.ironPercent = getInt(memberJsonObject, "ironPercent");
			currentTax.stonePercent = getInt(memberJsonObject, "stonePercent");
			currentTax.goldPercent = getInt(memberJsonObject, "goldPercent");
		}
		pelnoViaChangeEntity.currentTax = currentTax;

		pelnoViaChangeEntity.taxLog = parseNodeArray(asJsonObject, "taxLog", new NodeParser<PelnoViaChangeEntity.TaxLogItem>() {

			@Override
			public PelnoViaChangeEntity.TaxLogItem parse(JsonElement element) {
				JsonObject asJsonObject = element.getAsJsonObject();
				PelnoViaChangeEntity.TaxLogItem taxLogItem = new PelnoViaChangeEntity.TaxLogItem();
				// dateTime is kept as text and not parsed, and the four percentage keys are the
				// same as those read for currentTax.
				taxLogItem.dateTime = getString(asJsonObject, "dateTime");
				taxLogItem.woodPercent = getInt(asJsonObject, "woodPercent");
				taxLogItem.ironPercent = getInt(asJsonObject, "ironPercent");
				taxLogItem.stonePercent = getInt(asJsonObject, "stonePercent");
				taxLogItem.goldPercent = getInt(asJsonObject, "goldPercent");
				return taxLogItem;
			}
		});

		return pelnoViaChangeEntity;
	}
}
