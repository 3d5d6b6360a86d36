/*
 * A hand-written Gson deserializer that maps one JSON object onto an ImperialItem field by field.
 * It extends JsonUtils only so it can call getPrimitive and getLong without a class prefix.
 * Missing int keys give 0, missing string keys give null and missing boolean keys give false.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

/**
 * Implements the raw JsonDeserializer type, so deserialize returns Object, and whoever receives
 * the result must cast it to ImperialItem.
 */
public final class ImperialItemDeserializer extends JsonUtils implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Gson throws IllegalStateException when the element is not a JSON object, and a null
        // element gives NullPointerException.
        JsonObject jsonObject = element.getAsJsonObject();
        ImperialItem imperialItem = new ImperialItem();
        JsonPrimitive jsonPrimitive = getPrimitive(jsonObject, "itemCount");
        // Numeric fields accept numbers or numeric strings: "itemCount": "3" becomes 3, while a
        // non-numeric string makes getAsInt throw NumberFormatException.
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        imperialItem.setItemCount(intValue);
        jsonPrimitive = getPrimitive(jsonObject, "type");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        imperialItem.setType(intValue);
        jsonPrimitive = getPrimitive(jsonObject, "itemId");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        imperialItem.setItemId(intValue);
        jsonPrimitive = getPrimitive(jsonObject, "name");
        // Strings are taken with getAsString, so a numeric value such as 42 is stored as the text
        // "42".
        String stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        imperialItem.setName(stringValue);
        jsonPrimitive = getPrimitive(jsonObject, "description");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        imperialItem.setDescription(stringValue);
        jsonPrimitive = getPrimitive(jsonObject, "image");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        imperialItem.setImage(stringValue);
        jsonPrimitive = getPrimitive(jsonObject, "isMarketable");
        // Booleans go through Gson's getAsBoolean, so only true or the string "true" in any case
        // sets the flag, and a value of 1 leaves it false.
        boolean bool = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        imperialItem.setMarketable(bool);
        jsonPrimitive = getPrimitive(jsonObject, "diamondsCost");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        imperialItem.setDiamondsCost(intValue);
        jsonPrimitive = getPrimitive(jsonObject, "itemQuantity");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        imperialItem.setItemQuantity(intValue);
        jsonPrimitive = getPrimitive(jsonObject, "quantityVisual");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        imperialItem.setQuantityVisual(stringValue);
        jsonPrimitive = getPrimitive(jsonObject, "canUseFromInventory");
        bool = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        imperialItem.setCanUseFromInventory(bool);
        jsonPrimitive = getPrimitive(jsonObject, "group");
        stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;
        imperialItem.setGroup(stringValue);
        jsonPrimitive = getPrimitive(jsonObject, "isExpirable");
        bool = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        imperialItem.setExpirable(bool);
        // timeLeft is read as a long through the inherited helper, not through the primitive
        // pattern used above.
        long l = getLong(jsonObject, "timeLeft");
        imperialItem.setTimeLeft(l);
        // The available count is set only when the key is present, so an absent key leaves the
        // ImperialItem default instead of writing 0. The JSON key
        // "zalviRelAvailableCount" maps to setAvailableCount.
        if (jsonObject.has("zalviRelAvailableCount")) {
            jsonPrimitive = getPrimitive(jsonObject, "zalviRelAvailableCount");
            intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
            imperialItem.setAvailableCount(intValue);
        }
        // These two flags are written every time, defaulting to false, unlike the count guarded
        // just above.
        jsonPrimitive = getPrimitive(jsonObject, "isZalviRelItem");
        bool = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        imperialItem.setZalviRelItem(bool);
        jsonPrimitive = getPrimitive(jsonObject, "isZalviRelMarketable");
        bool = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        imperialItem.setZalviRelMarketable(bool);
        return imperialItem;
    }
}
