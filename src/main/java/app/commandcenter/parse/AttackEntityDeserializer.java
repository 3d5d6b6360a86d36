/*
 * Builds an AttackEntity from one JSON object by copying flat fields, nested objects and arrays
 * into setters and public fields. Arrays are read through JsonHelper.getArray, with one factory
 * per array to build each element. Both army arrays route back to createArmyItem here. ioItems and
 * armyPresets are handed to the Gson context, so whatever adapters Gson holds for ImperialItem and
 * ArmyPresets decide their shape. The nested topGeneral and bonuses objects are built inline and
 * left null when absent. The class holds no fields, so one instance can serve many parses.
 */
package app.commandcenter.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

/**
 * Gson deserializer for {@link AttackEntity}.
 */
public final class AttackEntityDeserializer extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject j, Type t, JsonDeserializationContext context) {
        AttackEntity att = new AttackEntity();
        att.setHoldingType(JsonHelper.getInt(j, "holdingType"));
        att.setHasPalace(JsonHelper.getBoolean(j, "hasPalace"));
        att.setWillLooseFromNpc(
            JsonHelper.getBoolean(j, "willLooseFromNPC"));
        att.setGeneralGainExperience(
            JsonHelper.getBoolean(j, "generalGainExperience"));
        att.isInBeginnerProtection = 
            JsonHelper.getBoolean(j, "isInBeginnerProtection");

        // Both army arrays use factories that call createArmyItem, so an item in armyOnField and
        // one in totalArmyList are parsed the same way; the array cast succeeds only if getArray
        // returns an ArmyItem[] at runtime.
        att.setArmyOnField((ArmyItem[]) JsonHelper.getArray(j, "armyOnField",
            new ArmyOnFieldFactory(this)));
        att.setTotalArmyList((ArmyItem[]) JsonHelper.getArray(j, "totalArmyList",
            new TotalArmyFactory(this)));

        JsonObject topGeneralObj = JsonHelper.getJsonObject(j, "topGeneral");
        AttackEntity.TopGeneral topGeneral;
        // A null from getJsonObject leaves the entity's top general null rather than an empty
        // TopGeneral, so code reading it must allow for null.
        if (topGeneralObj == null) {
            topGeneral = null;
        } else {
            topGeneral = new AttackEntity.TopGeneral();
            topGeneral.id = JsonHelper.getInt(topGeneralObj, "id");
            topGeneral.setImg(JsonHelper.getString(topGeneralObj, "img"));
            topGeneral.isBaby = JsonHelper.getBoolean(topGeneralObj, "isBaby");
            topGeneral.level = JsonHelper.getInt(topGeneralObj, "level");
            topGeneral.isEmperor = JsonHelper.getBoolean(topGeneralObj, "isEmperor");
            topGeneral.isHeir = JsonHelper.getBoolean(topGeneralObj, "isHeir");
            topGeneral.pillageBonus = JsonHelper.getInt(topGeneralObj, "pillageBonus");
            topGeneral.cargoBonus = JsonHelper.getInt(topGeneralObj, "cargoBonus");
            topGeneral.setExiled(JsonHelper.getBoolean(topGeneralObj, "isExiled"));
            topGeneral.setRarity(JsonHelper.getString(topGeneralObj, "rarity"));
        }
        att.setTopGeneral(topGeneral);

        att.setFormations((AttackEntity.FormationsItem[]) JsonHelper.getArray(j, "formations",
            new FormationsItemFactory(this)));

        JsonElement bonusesField = j.get("bonuses");
        AttackEntity.Bonuses bonuses;
        // Unlike topGeneral, bonuses is tested with instanceof: a missing key (Gson's get returns
        // null), a JSON null, a number or an array all fail the test and give null bonuses instead
        // of an exception.
        if (bonusesField instanceof JsonObject) {
            JsonObject bonusesObj = bonusesField.getAsJsonObject();
            bonuses = new AttackEntity.Bonuses();
            bonuses.setCargoBonusLevel(JsonHelper.getInt(bonusesObj, "cargoBonusLevel"));
            bonuses.setCargoBonusGeneral(JsonHelper.getInt(bonusesObj, "cargoBonusGeneral"));
            bonuses.setCargoBonusGoverment(JsonHelper.getInt(bonusesObj, "cargoBonusGoverment"));
            bonuses.pillageBonus = JsonHelper.getInt(bonusesObj, "pillageBonus");
        } else {
            bonuses = null;
        }
        att.setBonuses(bonuses);

        // Each ioItems element goes to the Gson context as ImperialItem, so the context passed
        // into this call must stay usable while the array is read.
        att.setIoItems((ImperialItem[]) JsonHelper.getArray(j, "ioItems",
            new ImperialItemFactory(context)));
        att.setPlaceholdersIoItems((DeploymentEntity.PlaceholderIoItem[]) JsonHelper.getArray(j,
            "placeholdersIoItems", new PlaceholderIoItemFactory(this)));
        att.setAvailableDiamonds(
            JsonHelper.getInt(j, "availableDiamonds"));
        att.setErrorType(
            JsonHelper.getOptionalInt(j, "errorType"));
        att.setBusynessType(
            JsonHelper.getOptionalInt(j, "busynessType"));
        // armyPresets is parsed only when the key exists; a missing key sets the presets to null
        // explicitly rather than leaving them untouched.
        if (j.has("armyPresets")) {
            JsonElement armyPresetsField = j
                .get("armyPresets");
            att.setArmyPresets((ArmyPresets) context
                .deserialize(armyPresetsField, ArmyPresets.class));
        } else {
            att.setArmyPresets(null);
        }
        att.setGold(JsonHelper.getLong(j, "gold"));
        return att;
    }

    /**
     * Builds one army item; shared by the {@code armyOnField} and {@code totalArmyList} arrays.
     */
    public ArmyItem createArmyItem(JsonObject jo) {
        // Reads five keys from one army object into a new ArmyItem; pillage is read as a double,
        // while cargo and count are ints.
        ArmyItem item = new ArmyItem();
        item.setType(JsonHelper
            .getString(jo, "type"));
        item.setName(JsonHelper
            .getString(jo, "name"));
        item.setCargo(
            JsonHelper.getInt(jo, "cargo"));
        item.setPillage(
            JsonHelper.getDouble(jo, "pillage"));
        item.setCount(
            JsonHelper.getInt(jo, "count"));
        return item;
    }

}
