/*
 * Builds a TenHoursIncomeEntity from a JSON object: the diamond balance, a taken flag, a price, an
 * activeUntil string and an income block. The income block holds up to four named resource sets,
 * default, wood, iron and stone, and each one is read by the shared parseResources helper.
 * parseResources is public and static, so it can read one resource set from any object without an
 * instance.
 */
package app.parsers.premium;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class TenHoursIncomeDeserializer extends EntityParser {

    /**
     * The type argument names a child key, not a Java type. Returns null when that key is missing,
     * otherwise a Resources whose absent fields are 0; for example {"wood":{"gold":5}} with type
     * "wood" gives wood 0, stone 0, iron 0, gold 5.
     */
    public static TenHoursIncomeEntity.Resources parseResources(JsonObject tehnhrsIncomeObject, String type) {
        JsonElement defaultElement = tehnhrsIncomeObject.get(type);
        JsonObject defaultObject = defaultElement != null ? defaultElement.getAsJsonObject() : null;
        if (defaultObject == null) {
            return null;
        }
        TenHoursIncomeEntity.Resources resources = new TenHoursIncomeEntity.Resources();
        JsonPrimitive primitive = JsonUtils.getPrimitive(defaultObject, "wood");
        resources.setWood(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(defaultObject, "stone");
        resources.setStone(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(defaultObject, "iron");
        resources.setIron(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(defaultObject, "gold");
        resources.setGold(primitive != null ? primitive.getAsInt() : 0);
        return resources;
    }

    @Override
    public final BaseEntity createEntity(JsonObject entityObject, Type type, JsonDeserializationContext context) {
        TenHoursIncomeEntity entity = new TenHoursIncomeEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(entityObject, "availableDiamonds");
        entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(entityObject, "isTaken");
        entity.setTaken(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(entityObject, "price");
        entity.setPrice(primitive != null ? primitive.getAsInt() : 0);
        JsonElement incomeElement = entityObject.get("income");
        JsonObject incomeObject = incomeElement != null ? incomeElement.getAsJsonObject() : null;
        TenHoursIncomeEntity.Income income = null;
        // A missing income leaves null; an income object holding only "default" yields an Income
        // whose wood, iron and stone sets are null.
        if (incomeObject != null) {
            income = new TenHoursIncomeEntity.Income();
            income.setDefault(parseResources(incomeObject, "default"));
            income.setWood(parseResources(incomeObject, "wood"));
            income.setIron(parseResources(incomeObject, "iron"));
            income.setStone(parseResources(incomeObject, "stone"));
        }
        entity.setIncome(income);
        primitive = JsonUtils.getPrimitive(entityObject, "activeUntil");
        // activeUntil is kept as raw text, and no date parsing happens here.
        entity.setActiveUntil(primitive != null ? primitive.getAsString() : null);
        return entity;
    }
}
