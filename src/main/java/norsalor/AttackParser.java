package norsalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;


/**
 * Builds an AttackEntity from the attack response. Nested lists are handed to the ElementConverter
 * classes in this package.
 */
public class AttackParser extends EntityParser {

	/**
	 * Shared by armyOnField and totalArmyList, so both must keep the same entry shape. Missing
	 * strings become null and missing numbers become 0.
	 */
	public static ArmyItem parseArmyItem(AttackParser parser, JsonObject jsonObject) {
		ArmyItem item = new ArmyItem();

		JsonPrimitive element;
		element = JsonUtils.getPrimitive(jsonObject, "type");
		item.k(element != null ? element.getAsString() : null);

		element = JsonUtils.getPrimitive(jsonObject, "name");
		item.g(element != null ? element.getAsString() : null);

		element = JsonUtils.getPrimitive(jsonObject, "cargo");
		item.e(element != null ? element.getAsInt() : 0);

		// pillage goes through JsonUtils.getDouble instead of the null-checked primitive pattern.
		item.h(JsonUtils.getDouble(jsonObject, "pillage"));
		element = JsonUtils.getPrimitive(jsonObject, "count");
		item.f(element != null ? element.getAsInt() : 0);
		return item;
	}

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
									  JsonDeserializationContext context) {
		AttackEntity entity = new AttackEntity();

		// element is reused for every primitive read below, including those inside topGeneral.
		JsonPrimitive element;
		element = JsonUtils.getPrimitive(jsonObject, "holdingType");
		entity.S0(element != null ? element.getAsInt() : 0);

		element = JsonUtils.getPrimitive(jsonObject, "hasPalace");
		entity.R0(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "willLooseFromNPC");
		entity.d1(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "generalGainExperience");
		entity.O0(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "isInBeginnerProtection");
		entity.V0(element != null ? element.getAsBoolean() : false);

		entity.G0(JsonUtils.getArray(jsonObject, "armyOnField",
				new ArmyOnFieldParser(this)));
		entity.b1(JsonUtils.getArray(jsonObject, "totalArmyList",
				new TotalArmyParser(this)));
		{ // topGeneral
			// topGeneral stays null when the key is absent, and that null is still passed to the
			// entity.
			AttackEntity.TopGeneral topGeneral = null;
			JsonElement jsonElement = jsonObject.get("topGeneral");
			JsonObject topGeneralElement = jsonElement != null ? jsonElement.getAsJsonObject() : null;
			if (topGeneralElement != null) {
				topGeneral = new AttackEntity.TopGeneral();
				{
					// id
					element = JsonUtils.getPrimitive(topGeneralElement, "id");
					int id = element != null ? element.getAsInt() : 0;
					topGeneral.v(id);

					// img
					element = JsonUtils.getPrimitive(topGeneralElement, "img");
					String img = null;
					if (element != null) {
						img = element.getAsString();
					}
					topGeneral.w(img);

					// isBaby
					element = JsonUtils.getPrimitive(topGeneralElement, "isBaby");
					// isBaby is false both when the key is missing and when its value is false.
					boolean isBaby = element != null && element.getAsBoolean();
					topGeneral.x(isBaby);
				}

				// level
				element = JsonUtils.getPrimitive(topGeneralElement, "level");
				topGeneral.D(element != null ? element.getAsInt() : 0);

				// isEmperor
				element = JsonUtils.getPrimitive(topGeneralElement, "isEmperor");
				topGeneral.B(element != null && element.getAsBoolean());

				// isHeir
				element = JsonUtils.getPrimitive(topGeneralElement, "isHeir");
				topGeneral.C(element != null && element.getAsBoolean());

				// pillage bonus
				element = JsonUtils.getPrimitive(topGeneralElement, "pillageBonus");
				topGeneral.F(element != null ? element.getAsInt() : 0);

				// cargo bonus
				element = JsonUtils.getPrimitive(topGeneralElement, "cargoBonus");
				topGeneral.t(element != null ? element.getAsInt() : 0);

				// isExiled
				element = JsonUtils.getPrimitive(topGeneralElement, "isExiled");
				topGeneral.u(element != null && element.getAsBoolean());

				// rarity
				element = JsonUtils.getPrimitive(topGeneralElement, "rarity");
				String rarity = null;
				if (element != null) {
					rarity = element.getAsString();
				}
				topGeneral.G(rarity);
			}// topGeneral
			entity.Z0(topGeneral);
		}// topGeneral

		entity.N0(JsonUtils.getArray(jsonObject, "formations",
				new FormationsItemParser()));

		// Unlike topGeneral, bonuses is type-checked before conversion, so a non-object value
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
			bonuses.g(element != null ? element.getAsInt() : 0);

			// cargoBonusGeneral
			element = JsonUtils.getPrimitive(bonusesJsonObject,
					"cargoBonusGeneral");
			bonuses.e(element != null ? element.getAsInt() : 0);

			// cargoBonusGoverment
			element = JsonUtils.getPrimitive(bonusesJsonObject,
					"cargoBonusGoverment");
			bonuses.f(element != null ? element.getAsInt() : 0);

			// pillageBonus
			element = JsonUtils.getPrimitive(bonusesJsonObject, "pillageBonus");
			bonuses.h(element != null ? element.getAsInt() : 0);
		}// bonuses
		entity.K0(bonuses);

		// Each ioItems entry is deserialized through this call's context, so the same ContextImpl
		// cast rule applies.
		ImperialItem[] ioItems = JsonUtils.getArray(jsonObject, "ioItems",
				new ImperialItemParser(context));
		entity.U0(ioItems);

		entity.W0(JsonUtils.getArray(jsonObject, "placeholdersIoItems",
				new PlaceholderIoItemParser()));

		element = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		entity.J0(element != null ? element.getAsInt() : 0);

		// errorType and busynessType are read through JsonUtils.getByte rather than the primitive
		// pattern.
		entity.M0(JsonUtils.getByte(jsonObject, "errorType"));

		entity.L0(JsonUtils.getByte(jsonObject, "busynessType"));

		ArmyPresets armyPresets = null;
		if (jsonObject.has("armyPresets")) {
			JsonElement jsonElement = jsonObject.get("armyPresets");
			armyPresets = (ArmyPresets) context.deserialize(jsonElement, ArmyPresets.class);
		}// armyPresets
		entity.I0(armyPresets);

		entity.Q0(JsonUtils.getLong(jsonObject, "gold"));
		return entity;
	}
}// class
