/*
 * Fills a CydaRioRequirementsEntity from two top-level arrays of the response, read in order and
 * independently. "availableLevels" becomes a list of Integer values, and each object in
 * "requirements" becomes a CydaRioRequirementEntity holding id, name and level. Neither key is
 * checked with has() before parsing, and both go through the inherited parseNodeArray.
 */
package org.pelrirel.android.v6.cydario;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CydaRioRequirementsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		CydaRioRequirementsEntity cydaRioRequirementsEntity = new CydaRioRequirementsEntity();
		// Levels are read with getAsInt; an object entry throws.
		cydaRioRequirementsEntity.availableLevels = parseNodeArray(
				response, "availableLevels", new NodeParser<Integer>() {
					@Override
					public Integer parse(JsonElement element) {
						return element.getAsInt();
					}
				});
		// The cast succeeds only if parseNodeArray returns a runtime CydaRioRequirementEntity[].
		// Otherwise it throws ClassCastException.
		cydaRioRequirementsEntity.requirements = (CydaRioRequirementEntity[]) parseNodeArray(
				response, "requirements", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						// Each requirement entry must be a JSON object, or getAsJsonObject fails.
						JsonObject jsonObject = element.getAsJsonObject();
						CydaRioRequirementEntity cydaRioRequirementEntity = new CydaRioRequirementEntity();
						// id, name and level are all read without has() guards, so every
						// requirement entry is expected to carry all three keys.
						cydaRioRequirementEntity.setId(getInt(jsonObject, "id"));
						cydaRioRequirementEntity.name = getString(jsonObject,
								"name");
						cydaRioRequirementEntity.level = getInt(jsonObject,
								"level");
						return cydaRioRequirementEntity;
					}

				});
		return cydaRioRequirementsEntity;
	}

}
