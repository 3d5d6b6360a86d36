/*
 * Converts one element of a current-diplomacy "alliances" array into an AlliancesItem. Each key is
 * read on its own, with a fixed fallback when no primitive comes back: 0 for ids, relation and
 * gold, null for text, false for isActive. Dates stay as the raw strings from the JSON.
 */
package app.network.alliance;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;

import app.json.JsonUtils;

class AllianceItemDeserializer implements JsonUtils.ElementConverter {

    public AllianceItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, so every array entry must be an object.
        JsonObject object = element.getAsJsonObject();

        AllianceDiplomacyCurrentEntity.AlliancesItem allianceItem = new AllianceDiplomacyCurrentEntity.AlliancesItem();

        JsonPrimitive id = JsonUtils.getPrimitive(object, "id");
        // For {"id":7} this gives 7, and without "id" it gives 0. A real id of 0 therefore looks
        // the same as a missing one.
        int localId = id != null
                ? id.getAsInt()
                : 0;
        allianceItem.setId(localId);

        JsonPrimitive allianceNameStr = JsonUtils.getPrimitive(object, "name");
        String allianceName = allianceNameStr != null
                ? allianceNameStr.getAsString()
                : null;
        allianceItem.setName(allianceName);

        JsonPrimitive relationId = JsonUtils.getPrimitive(object, "relationId");
        int intRelationId = relationId != null
                ? relationId.getAsInt()
                : 0;
        allianceItem.setRelationId(intRelationId);

        JsonPrimitive tributeGold = JsonUtils.getPrimitive(object, "gold");
        int intTributeGold = tributeGold != null
                ? tributeGold.getAsInt()
                : 0;
        allianceItem.setGold(intTributeGold);

        JsonPrimitive isActive = JsonUtils.getPrimitive(object, "isActive");
        boolean blnIsActive = isActive != null && isActive.getAsBoolean();
        allianceItem.setActive(blnIsActive);

        // Unlike the other fields, startIn goes through JsonUtils.getLong, so its default for a
        // missing key is whatever that helper returns.
        long startIn = JsonUtils.getLong(object, "startIn");
        allianceItem.setStartIn(startIn);

        // The end and start dates are passed on as unparsed strings, or null when absent. Parsing
        // them is left to whoever reads the item.
        JsonPrimitive endDateStr = JsonUtils.getPrimitive(object, "endDate");
        String endDate = endDateStr != null
                ? endDateStr.getAsString()
                : null;
        allianceItem.setEndDate(endDate);

        JsonPrimitive startDateStr = JsonUtils.getPrimitive(object, "startDate");
        String startDate = startDateStr != null
                ? startDateStr.getAsString()
                : null;
        allianceItem.setStartDate(startDate);
        return allianceItem;
    }
}
