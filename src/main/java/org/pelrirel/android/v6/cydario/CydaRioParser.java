/*
 * Builds a CydaRioEntity by turning each element of the response's "items" array into a
 * CydaRioItemEntity. Within an item, id, type, currentLevel and requirementsLevel are copied only
 * when their keys are present, while name is always read. Two nested arrays,
 * "requireAvailableLevels" and "requirements", are parsed by their own inner NodeParser callbacks,
 * so the data goes three levels deep: response, item, requirement. All reading goes through the
 * getInt, getString and parseNodeArray helpers inherited from ResponseParser.
 */
package org.pelrirel.android.v6.cydario;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CydaRioParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		CydaRioEntity cydaRioEntity = new CydaRioEntity();
		// The raw NodeParser returns Serializable, so the cast to CydaRioItemEntity[] holds only
		// if parseNodeArray hands back an array of that runtime type.
		cydaRioEntity.items = (CydaRioItemEntity[]) parseNodeArray(response,
				"items", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						// Every entry of "items" must be a JSON object, since getAsJsonObject is
						// called on it.
						JsonObject jsonObject = element.getAsJsonObject();
						CydaRioItemEntity cydaRioItemEntity = new CydaRioItemEntity();
						// A missing optional key leaves that field as the new entity was
						// constructed, so an absent id cannot be told apart from the default.
						if (jsonObject.has("id")) {
							cydaRioItemEntity.setId(getInt(jsonObject, "id"));
						}
						if (jsonObject.has("type")) {
							cydaRioItemEntity.type = getString(jsonObject,
									"type");
						}
						// Unlike its neighbours, name has no has() guard, so the key is expected
						// on every item.
						cydaRioItemEntity.setName(getString(jsonObject, "name"));
						if (jsonObject.has("currentLevel")) {
							cydaRioItemEntity.currentLevel = getInt(
									jsonObject, "currentLevel");
						}
						if (jsonObject.has("requirementsLevel")) {
							cydaRioItemEntity.requirementsLevel = getInt(
									jsonObject, "requirementsLevel");
						}
						if (jsonObject.has("requireAvailableLevels")) {
							// Entries are taken with getAsInt, so they must be JSON numbers.
							cydaRioItemEntity.requireAvailableLevels = parseNodeArray(
									jsonObject, "requireAvailableLevels",
									new NodeParser<Integer>() {

										@Override
										public Integer parse(
												JsonElement element) {
											return element.getAsInt();
										}

									});
						}
						if (jsonObject.has("requirements")) {
							// Each requirement is parsed the same way as in
							// CydaRioRequirementsParser: id, name and level, with no has()
							// guards. The cast needs a runtime CydaRioRequirementEntity[].
							cydaRioItemEntity.requirements = (CydaRioRequirementEntity[]) parseNodeArray(
									jsonObject, "requirements",
									new NodeParser() {
										@Override
										public Serializable parse(
												JsonElement element) {
											JsonObject jsonObj = element
													.getAsJsonObject();
											CydaRioRequirementEntity cydaRioRequirementEntity = new CydaRioRequirementEntity();
											cydaRioRequirementEntity.id = getInt(
													jsonObj, "id");
											cydaRioRequirementEntity.name = getString(
													jsonObj, "name");
											cydaRioRequirementEntity.level = getInt(
													jsonObj, "level");
											return cydaRioRequirementEntity;
										}
									});
						}
						return cydaRioItemEntity;
					}
				});
		return cydaRioEntity;
	}

}
