/*
 * Converts one element of a users list into an EspionageAllTabEntity.UsersItem by copying twelve
 * keys: id, name, distance, points, spy count, two kind flags, a holding id, the capital spy
 * mission data and the map coordinates. Each absent key yields 0, false or null, depending on its
 * type.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;

class UsersItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // An element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject json = element.getAsJsonObject();
        EspionageAllTabEntity.UsersItem usersItem = new EspionageAllTabEntity.UsersItem();


        JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
        usersItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        usersItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
        usersItem.setDistance(distance != null ? distance.getAsInt() : 0);
        JsonPrimitive points = JsonUtils.getPrimitive(json, "points");
        usersItem.setPoints(points != null ? points.getAsInt() : 0);
        JsonPrimitive spyCount = JsonUtils.getPrimitive(json, "spyCount");
        usersItem.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);
        // The abandoned-empire and barbarian-camp flags are read independently, and nothing here
        // stops both from being true.
        JsonPrimitive isAbandonedEmpire = JsonUtils.getPrimitive(json, "isAbandonedEmpire");
        usersItem.setAbandonedEmpire(isAbandonedEmpire != null ? isAbandonedEmpire.getAsBoolean() : false);
        JsonPrimitive isBarbarianCamp = JsonUtils.getPrimitive(json, "isBarbarianCamp");
        usersItem.setBarbarianCamp(isBarbarianCamp != null ? isBarbarianCamp.getAsBoolean() : false);
        JsonPrimitive holdingId = JsonUtils.getPrimitive(json, "holdingId");
        usersItem.setHoldingId(holdingId != null ? holdingId.getAsInt() : 0);
        // The mission id and the canSpyCapital flag are read separately, so an absent mission id
        // gives 0 whatever the flag says.
        JsonPrimitive spyCapitalMissionId = JsonUtils.getPrimitive(json, "spyCapitalMissionId");
        usersItem.setSpyCapitalMissionId(spyCapitalMissionId != null ? spyCapitalMissionId.getAsInt() : 0);
        JsonPrimitive canSpyCapital = JsonUtils.getPrimitive(json, "canSpyCapital");
        usersItem.setCanSpyCapital(canSpyCapital != null ? canSpyCapital.getAsBoolean() : false);
        // A missing coordinate reads as 0 and cannot be told apart from a real 0 on the map.
        JsonPrimitive x = JsonUtils.getPrimitive(json, "x");
        usersItem.setX(x != null ? x.getAsInt() : 0);
        JsonPrimitive y = JsonUtils.getPrimitive(json, "y");
        usersItem.setY(y != null ? y.getAsInt() : 0);

        return usersItem;
    }

    public UsersItemDeserializer() {}
}
