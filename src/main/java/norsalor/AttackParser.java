/*
 * Builds an AttackEntity from an attack response. Scalar flags and counts come from
 * JsonUtils.getPrimitive and default to 0 or false. Arrays such as army on field, total army,
 * formations, imperial items and placeholders are built by per-element parsers passed to
 * JsonUtils.getArray; two of these parsers receive this instance and one receives the Gson
 * context. The nested topGeneral and bonuses objects are filled field by field only when the value
 * is a JsonObject, and stay null otherwise, while armyPresets is passed to the context for Gson's
 * own deserialization.
 */
package norsalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;


public class AttackParser extends EntityParser {

	/**
	 * Builds one army entry from its object: type and name fall back to null, cargo and count to
	 * 0. Pillage goes through JsonUtils.getDouble instead of the primitive-with-default pattern,
	 * so its fallback is set by that helper.
	 */
	public static AttackEntity.ArmyOnFieldItem parseArmyItem(AttackParser parser, JsonObject jsonObject) {
		AttackEntity.ArmyOnFieldItem item = new AttackEntity.ArmyOnFieldItem();

		JsonPrimitive element;
		element = JsonUtils.getPrimitive(jsonObject, "type");
		item.type = element != null ? element.getAsString() : null;

		element = JsonUtils.getPrimitive(jsonObject, "name");
		item.name = element != null ? element.getAsString() : null;

		element = JsonUtils.getPrimitive(jsonObject, "cargo");
		item.cargo = element != null ? element.getAsInt() : 0;

		item.pillage = JsonUtils.getDouble(jsonObject, "pillage");
		element = JsonUtils.getPrimitive(jsonObject, "count");
		item.count = element != null ? element.getAsInt() : 0;
		return item;
	}

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
									  JsonDeserializationContext context) {
		AttackEntity entity = new AttackEntity();

		JsonPrimitive element;
		element = JsonUtils.getPrimitive(jsonObject, "holdingType");
		entity.setHoldingType(element != null ? element.getAsInt() : 0);

		element = JsonUtils.getPrimitive(jsonObject, "hasPalace");
		entity.setHasPalace(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "willLooseFromNPC");
		entity.willLooseFromNPC = element != null ? element.getAsBoolean() : false;

		element = JsonUtils.getPrimitive(jsonObject, "generalGainExperience");
		entity.setGeneralGainExperience(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "isInBeginnerProtection");
		entity.isInBeginnerProtection = element != null ? element.getAsBoolean() : false;

		// armyOnField and totalArmyList share the ArmyOnFieldItem element type but use separate
		// parser classes, each constructed with this parser.
		entity.setArmyOnField((AttackEntity.ArmyOnFieldItem[]) JsonUtils.getArray(jsonObject, "armyOnField",
				new ArmyOnFieldParser(this)));
		entity.totalArmy = (AttackEntity.ArmyOnFieldItem[]) JsonUtils.getArray(jsonObject, "totalArmyList",
				new TotalArmyParser(this));
		{ // topGeneral
			AttackEntity.TopGeneral topGeneral = null;
			JsonElement jsonElement = jsonObject.get("topGeneral");
			// instanceof is false for a missing key, a JSON null and any non-object value alike,
			// so in all three cases topGeneral stays null and setTopGeneral receives null.
			JsonObject topGeneralElement = jsonElement instanceof JsonObject ? jsonElement.getAsJsonObject() : null;
			if (topGeneralElement != null) {
				topGeneral = new AttackEntity.TopGeneral();
				{
					// id
					element = JsonUtils.getPrimitive(topGeneralElement, "id");
					int id = element != null ? element.getAsInt() : 0;
					topGeneral.id = id;

					// img
					element = JsonUtils.getPrimitive(topGeneralElement, "img");
					String img = null;
					if (element != null) {
						img = element.getAsString();
					}
					topGeneral.imgPath = img;

					// isBaby
					element = JsonUtils.getPrimitive(topGeneralElement, "isBaby");
					// The short-circuit && gives false without calling getAsBoolean when the key
					// is absent, the same result as the ternary form used for the other flags.
					boolean isBaby = element != null && element.getAsBoolean();
					topGeneral.isBaby = isBaby;
				}

				// level
				element = JsonUtils.getPrimitive(topGeneralElement, "level");
				topGeneral.level = element != null ? element.getAsInt() : 0;

				// isEmperor
				element = JsonUtils.getPrimitive(topGeneralElement, "isEmperor");
				topGeneral.isEmperor = element != null && element.getAsBoolean();

				// isHeir
				element = JsonUtils.getPrimitive(topGeneralElement, "isHeir");
				topGeneral.isHeir = element != null && element.getAsBoolean();

				// pillage bonus
				element = JsonUtils.getPrimitive(topGeneralElement, "pillageBonus");
				topGeneral.pillageBonus = element != null ? element.getAsInt() : 0;

				// cargo bonus
				element = JsonUtils.getPrimitive(topGeneralElement, "cargoBonus");
				topGeneral.cargoBonus = element != null ? element.getAsInt() : 0;

				// isExiled
				element = JsonUtils.getPrimitive(topGeneralElement, "isExiled");
				topGeneral.setExiled(element != null && element.getAsBoolean());

				// rarity
				element = JsonUtils.getPrimitive(topGeneralElement, "rarity");
				String rarity = null;
				if (element != null) {
					rarity = element.getAsString();
				}
				topGeneral.setRarity(rarity);
			}// topGeneral
			entity.setTopGeneral(topGeneral);
		}// topGeneral

		entity.setFormations((AttackEntity.FormationsItem[]) JsonUtils.getArray(jsonObject, "formations",
				new FormationsItemParser()));

		// Like topGeneral, bonuses is type-checked before conversion, so a non-object value
		// leaves bonuses null.
		AttackEntity.Bonuses bonuses = null;
		JsonElement bonusesJsonElement = jsonObject.get("bonuses");
		JsonObject bonusesJsonObject = null;
		if ((bonusesJsonElement != null)
				&& (bonusesJsonElement instanceof JsonObject)) {
			bonusesJsonObject = bonusesJsonElement.getAsJsonObject();
			bonuses = new AttackEntity.Bonuses();
			// cargoBonusLevel
			element = JsonUtils.getPrimitive(bonusesJsonObject,
					"cargoBonusLevel");
			bonuses.setCargoBonusLevel(element != null ? element.getAsInt() : 0);

			// cargoBonusGeneral
			element = JsonUtils.getPrimitive(bonusesJsonObject,
					"cargoBonusGeneral");
			bonuses.setCargoBonusGeneral(element != null ? element.getAsInt() : 0);

			// cargoBonusGoverment
			element = JsonUtils.getPrimitive(bonusesJsonObject,
					"cargoBonusGoverment");
			bonuses.setCargoBonusGoverment(element != null ? element.getAsInt() : 0);

			// pillageBonus
			element = JsonUtils.getPrimitive(bonusesJsonObject, "pillageBonus");
			bonuses.pillageBonus = element != null ? element.getAsInt() : 0;
		}// bonuses
		entity.setBonuses(bonuses);

		// ImperialItemParser is the only element parser built with the Gson deserialization
		// context rather than with no argument or this parser.
		ImperialItem[] ioItems = (ImperialItem[]) JsonUtils.getArray(jsonObject, "ioItems",
				new ImperialItemParser(context));
		entity.imperialItems = ioItems;

		entity.setPlaceholdersIoItems((DeploymentEntity.PlaceholderIoItem[]) JsonUtils.getArray(jsonObject, "placeholdersIoItems",
				new PlaceholderIoItemParser()));

		element = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		entity.setAvailableDiamonds(element != null ? element.getAsInt() : 0);

		// errorType and busynessType are narrowed to bytes by JsonUtils.getByte, so their value
		// when the key is absent is decided by that helper.
		entity.setErrorType(JsonUtils.getByte(jsonObject, "errorType"));

		entity.setBusynessType(JsonUtils.getByte(jsonObject, "busynessType"));

		ArmyPresets armyPresets = null;
		// Unlike topGeneral and bonuses, armyPresets is checked only with has, so any value under
		// the key, including a JSON null or a non-object, reaches context.deserialize; only a
		// missing key leaves armyPresets null here.
		if (jsonObject.has("armyPresets")) {
			JsonElement jsonElement = jsonObject.get("armyPresets");
			armyPresets = (ArmyPresets) context.deserialize(jsonElement, ArmyPresets.class);
		}// armyPresets
		entity.setArmyPresets(armyPresets);

		// gold is read through getLong, so amounts above the int range are kept instead of being
		// cut to an int.
		entity.setGold(JsonUtils.getLong(jsonObject, "gold"));
		return entity;
	}
}// class
