/*
 * Converts one element of a received/sent "alliances" array into that entity's AlliancesItem. It
 * reads id, name, relationId, toRelationId and endDate only. Missing numbers become 0 and missing
 * strings become null.
 */
package app.network.alliance;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

import app.json.JsonUtils;

class AllianceReceivedSentItemDeserializer implements JsonUtils.ElementConverter {

    public AllianceReceivedSentItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // The element must be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException otherwise.
        JsonObject object = element.getAsJsonObject();

        AllianceDiplomacyReceivedSentEntity.AlliancesItem allianceItem = new AllianceDiplomacyReceivedSentEntity.AlliancesItem();

        JsonPrimitive id = JsonUtils.getPrimitive(object, "id");
        int localId = id != null
                ? id.getAsInt()
                : 0;
        allianceItem.setId(localId);

        JsonPrimitive allianceName = JsonUtils.getPrimitive(object, "name");
        String localAllianceName = allianceName != null
                ? allianceName.getAsString()
                : null;
        allianceItem.setName(localAllianceName);

        JsonPrimitive relationId = JsonUtils.getPrimitive(object, "relationId");
        // A missing "relationId" becomes 0, which cannot be told apart from a sent value of 0.
        int localRelationId = relationId != null
                ? relationId.getAsInt()
                : 0;
        allianceItem.setRelationId(localRelationId);

        // toRelationId is read separately from relationId and defaults to 0 in the same way. A
        // payload such as {"relationId":2} therefore yields relationId 2 and toRelationId 0.
        JsonPrimitive toRelationId = JsonUtils.getPrimitive(object, "toRelationId");
        int localToRelationId = toRelationId != null
                ? toRelationId.getAsInt()
                : 0;
        allianceItem.setToRelationId(localToRelationId);

        JsonPrimitive endDate = JsonUtils.getPrimitive(object, "endDate");
        // The date text is kept as received, and is null when the key is absent.
        String localEndDate = endDate != null
                ? endDate.getAsString()
                : null;
        allianceItem.setEndDate(localEndDate);

        return allianceItem;
    }
}
