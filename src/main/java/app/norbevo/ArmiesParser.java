/*
 * Turns a JSON response into a TelviDexArmiesEntity by walking its "units" object and copying the
 * "field" and "garrison" arrays into FieldItem and GarrisonItem arrays. Both branches read the
 * same three keys from each entry (type, name and count). A missing key becomes null or 0. All
 * work happens inside one createEntity call with no shared state, so each call returns a fresh
 * entity.
 */
package app.norbevo;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;

/**
 * Builds a TelviDexArmiesEntity from a "units" object that may hold a "field" array and a
 * "garrison" array of unit entries.
 */
public class ArmiesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject response, Type type, JsonDeserializationContext context) {
        TelviDexArmiesEntity telvidexArmiesEntity = new TelviDexArmiesEntity();
        // When the response has no "units" key, setUnits is never called, so the entity keeps
        // whatever units value its constructor leaves.
        if (response.has("units")) {
            JsonElement unitsJsonElement = response.get("units");
            JsonObject unitsObject = null;
            if (unitsJsonElement != null) {
                // has() already succeeded, so get returns non-null here. getAsJsonObject throws
                // IllegalStateException if "units" holds anything but an object, JSON null
                // included.
                unitsObject = unitsJsonElement.getAsJsonObject();
            }
            TelviDexArmiesEntity.Units units = null;
            if (unitsObject != null) {
                // asMap gives a Map view of the object's members, used only for the key checks
                // below.
                Map<String, JsonElement> unitsEntries = unitsObject.asMap();
                units = new TelviDexArmiesEntity.Units();
                // A missing "field" key leaves units without a field list. A present key must hold
                // an array, or getAsJsonArray throws IllegalStateException.
                if (unitsEntries.containsKey("field")) {
                    JsonArray unitsFieldJsonArray = unitsObject.get("field").getAsJsonArray();
                    TelviDexArmiesEntity.FieldItems fieldItems = new TelviDexArmiesEntity.FieldItems();
                    int unitsFieldNodeLength = unitsFieldJsonArray.size();
                    // The output array is sized to the input, so an empty JSON array yields a
                    // zero-length FieldItems array rather than no field at all. Index j is filled
                    // in input order.
                    TelviDexArmiesEntity.FieldItem[] fieldItemsArray = new TelviDexArmiesEntity.FieldItem[unitsFieldNodeLength];
                    for (int j = 0; j < unitsFieldNodeLength; j++) {
                        // Each entry must be a JSON object; a primitive or null entry throws
                        // IllegalStateException.
                        JsonObject fieldItemJsonObject = unitsFieldJsonArray.get(j).getAsJsonObject();
                        TelviDexArmiesEntity.FieldItem fieldItem = new TelviDexArmiesEntity.FieldItem();
                        JsonPrimitive type1 = JsonUtils.getPrimitive(fieldItemJsonObject, "type");
                        fieldItem.setType(type1 != null ? type1.getAsString() : null);
                        JsonPrimitive name = JsonUtils.getPrimitive(fieldItemJsonObject, "name");
                        fieldItem.setName(name != null ? name.getAsString() : null);
                        JsonPrimitive count = JsonUtils.getPrimitive(fieldItemJsonObject, "count");
                        // count falls back to 0 when absent. A non-numeric string value makes
                        // getAsInt throw NumberFormatException.
                        fieldItem.setCount(count != null ? count.getAsInt() : 0);
                        fieldItemsArray[j] = fieldItem;
                    }
                    fieldItems.setItems(fieldItemsArray);
                    units.setField(fieldItems);
                }
                // The garrison branch mirrors the field branch key for key, so any change to entry
                // parsing has to be made in both loops.
                if (unitsEntries.containsKey("garrison")) {
                    JsonArray unitsGarrisonJsonArray = unitsObject.get("garrison").getAsJsonArray();
                    TelviDexArmiesEntity.GarrisonItems garrisonItems = new TelviDexArmiesEntity.GarrisonItems();
                    int unitsGarrisonNodeLength = unitsGarrisonJsonArray.size();
                    TelviDexArmiesEntity.GarrisonItem[] garrisonItemsArray = new TelviDexArmiesEntity.GarrisonItem[unitsGarrisonNodeLength];
                    for (int j = 0; j < unitsGarrisonNodeLength; j++) {
                        JsonObject garrisonItemJsonObject = unitsGarrisonJsonArray.get(j).getAsJsonObject();
                        TelviDexArmiesEntity.GarrisonItem garrisonItem = new TelviDexArmiesEntity.GarrisonItem();
                        JsonPrimitive type1 = JsonUtils.getPrimitive(garrisonItemJsonObject, "type");
                        garrisonItem.setType(type1 != null ? type1.getAsString() : null);
                        JsonPrimitive name = JsonUtils.getPrimitive(garrisonItemJsonObject, "name");
                        garrisonItem.setName(name != null ? name.getAsString() : null);
                        JsonPrimitive count = JsonUtils.getPrimitive(garrisonItemJsonObject, "count");
                        garrisonItem.setCount(count != null ? count.getAsInt() : 0);
                        garrisonItemsArray[j] = garrisonItem;
                    }
                    garrisonItems.setItems(garrisonItemsArray);
                    units.setGarrison(garrisonItems);
                }
            }
            // units is non-null at this point, because getAsJsonObject either returns an object or
            // throws.
            telvidexArmiesEntity.setUnits(units);
        }
        return telvidexArmiesEntity;
    }
}
