/*
 * Builds a ScoutingAttackEntity from a JSON response. It reads the minimum spy count, available
 * diamonds and fast-end diamond cost as ints, the canFastEnd flag, an imperial item array, an
 * optional spies entry and a gold amount. A missing int becomes 0 and a missing flag false.
 * ioItems elements go through ImperialItemSingleParser with the Gson context. spies stays null
 * unless its key exists, and when it does its fields are copied into a new ArmyItem.
 */
package app.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity;

public class ScoutingAttackDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject origin, Type type, JsonDeserializationContext context) {
        // value is reused for every int field and assigned in both branches each time, so no earlier
        // value carries into the next field.
        int value;
        // name and canFastEnd start at null and false so that a missing key keeps those defaults.
        String name = null;
        boolean canFastEnd = false;
        ScoutingAttackEntity entity = new ScoutingAttackEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "minSpiesCount");
        if (primitive != null) {
            value = primitive.getAsInt();
        } else value = 0;
        entity.setMinSpiesCount(value);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(origin, "availableDiamonds");
        if (primitive2 != null) {
            value = primitive2.getAsInt();
        } else value = 0;
        entity.setAvailableDiamonds(value);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(origin, "fastEndDiamondCost");
        if (primitive3 != null) {
            value = primitive3.getAsInt();
        } else {
            value = 0;
        }
        entity.setFastEndDiamondCost(value);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(origin, "canFastEnd");
        if (primitive4 != null) {
            canFastEnd = primitive4.getAsBoolean();
        } entity.setCanFastEnd(canFastEnd);
        // The Gson context is passed to ImperialItemSingleParser, and the getArray result is cast
        // to ImperialItem[], which throws if it has another runtime type.
        entity.setIoItems((ImperialItem[]) JsonUtils.getArray(origin, "ioItems", new ImperialItemSingleParser(context)));
        // spies is optional: without the key the entity gets a null ArmyItem, while an explicit
        // JSON null reaches getAsJsonObject and throws.
        JsonElement element = origin.get("spies");
        ArmyItem item = null;
        if (element != null) {
            JsonObject object = element.getAsJsonObject();
            item = new ArmyItem();

            JsonPrimitive primitive5 = JsonUtils.getPrimitive(object, "type");
            // ArmyItem keeps type as a string, so a numeric JSON value is stored as its text.
            item.setType(primitive5 == null ? null : primitive5.getAsString());

            primitive5 = JsonUtils.getPrimitive(object, "name");
            if (primitive5 != null) {
                name = primitive5.getAsString();
            }
            item.setName(name);

            primitive5 = JsonUtils.getPrimitive(object, "cargo");
            if (primitive5 == null) {
                value = 0;
            } else {
                value = primitive5.getAsInt();
            } item.setCargo(value);

            // pillage is a double read through JsonUtils.getDouble, so a missing key gets whatever
            // that helper returns.
            item.setPillage(JsonUtils.getDouble(object, "pillage"));

            primitive5 = JsonUtils.getPrimitive(object, "count");
            if (primitive5 != null) {
                value = primitive5.getAsInt();
            } else {
                value = 0;
            } item.setCount(value);
        } entity.setSpies(item);

        // gold is set whether or not the key exists, through JsonUtils.getLong.
        entity.setGold(JsonUtils.getLong(origin, "gold"));
        return entity;
    }
}
