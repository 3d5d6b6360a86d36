/*
 * Converts one object from a festival's province list into a FestivalsEntity.ProvincesItem,
 * reading every field with JsonUtils.getPrimitive. Each missing key falls back to a fixed default,
 * so a partial object still yields a full item.
 */
package org.pelrirel.android.v6.gson.festivals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

class ProvinceItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // There is no null check here: a null element throws NullPointerException, and an element
        // that is not a JSON object makes Gson throw.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        FestivalsEntity.ProvincesItem provincesItem = new FestivalsEntity.ProvincesItem();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(asJsonObject, "id");
        // An absent number defaults to 0, an absent boolean to false and an absent name to null; a
        // present string that is not a number makes getAsInt throw NumberFormatException.
        provincesItem.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(asJsonObject, "name");
        provincesItem.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        JsonPrimitive iconTypePrimitive = JsonUtils.getPrimitive(asJsonObject, "iconType");
        provincesItem.setIconType(iconTypePrimitive != null ? iconTypePrimitive.getAsInt() : 0);
        JsonPrimitive bonusHappinessPrimitive = JsonUtils.getPrimitive(asJsonObject, "bonusHappiness");
        provincesItem.setBonusHappiness(bonusHappinessPrimitive != null ? bonusHappinessPrimitive.getAsInt() : 0);
        JsonPrimitive pricePrimitive = JsonUtils.getPrimitive(asJsonObject, "price");
        provincesItem.setPrice(pricePrimitive != null ? pricePrimitive.getAsInt() : 0);
        JsonPrimitive currentHappinessPrimitive = JsonUtils.getPrimitive(asJsonObject, "currentHappiness");
        provincesItem.setCurrentHappiness(currentHappinessPrimitive != null ? currentHappinessPrimitive.getAsInt() : 0);
        JsonPrimitive maxHappinessPrimitive = JsonUtils.getPrimitive(asJsonObject, "maxHappiness");
        provincesItem.setMaxHappiness(maxHappinessPrimitive != null ? maxHappinessPrimitive.getAsInt() : 0);
        JsonPrimitive isStartedPrimitive = JsonUtils.getPrimitive(asJsonObject, "isStarted");
        // getAsBoolean on a string primitive parses the text, so "true" gives true and any other
        // text gives false.
        provincesItem.setStarted(isStartedPrimitive != null ? isStartedPrimitive.getAsBoolean() : false);
        JsonPrimitive timeLeftPrimitive = JsonUtils.getPrimitive(asJsonObject, "timeLeft");
        // timeLeft is read as an int here, while the evderix discount reads its own timeLeft with
        // JsonUtils.getLong.
        provincesItem.setTimeLeft(timeLeftPrimitive != null ? timeLeftPrimitive.getAsInt() : 0);
        JsonPrimitive isSubscribedPrimitive = JsonUtils.getPrimitive(asJsonObject, "isSubscribed");
        provincesItem.setSubscribed(isSubscribedPrimitive != null ? isSubscribedPrimitive.getAsBoolean() : false);
        return provincesItem;
    }

    /**
     * The parser keeps no state, so one instance can convert any number of elements.
     */
    public ProvinceItemParser() {}
}
