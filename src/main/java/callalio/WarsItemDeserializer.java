/*
 * Converts one JSON object into a PoliticsCallaLioEntity.WarsItem, as a
 * JsonUtils.ElementConverter. The nested "winner" and "loser" objects are read the same way into
 * Winner and Loser records, each with name, warPoints and allianceRelationId. Then the top-level
 * "star" and "end" strings are copied. Wherever JsonUtils.getPrimitive returns null, strings
 * become null and ints become 0.
 */
package callalio;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;

class WarsItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // Gson's getAsJsonObject throws if the element is not a JSON object, so callers must pass
        // an object here.
        JsonObject object = element.getAsJsonObject();
        PoliticsCallaLioEntity.WarsItem warsItem = new PoliticsCallaLioEntity.WarsItem();
        JsonElement winnerElement = object.get("winner");
        // A "winner" that is absent or not an object, such as a string or JSON null, leaves the
        // item's winner null rather than an empty Winner.
        JsonObject winnerObject = winnerElement != null && winnerElement.isJsonObject() ? winnerElement
                .getAsJsonObject() : null;
        PoliticsCallaLioEntity.Winner winner = winnerObject == null ? null
                : new PoliticsCallaLioEntity.Winner();
        if (winnerObject != null) {
            JsonPrimitive primitive = JsonUtils.getPrimitive(winnerObject,
                    "name");
            winner.setName(primitive != null ? primitive.getAsString() : null);
            primitive = JsonUtils.getPrimitive(winnerObject, "warPoints");
            // The 0 default covers only a null primitive; getAsInt on non-numeric text still
            // throws NumberFormatException.
            winner.setWarPoints(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(winnerObject,
                    "allianceRelationId");
            winner.setAllianceRelationId(primitive != null ? primitive.getAsInt() : 0);
        }
        warsItem.setWinner(winner);
        JsonElement loserElement = object.get("loser");
        JsonObject loserObject = loserElement != null && loserElement.isJsonObject() ? loserElement
                .getAsJsonObject() : null;
        // The loser handling mirrors the winner's, so a non-object "loser" also yields null.
        PoliticsCallaLioEntity.Loser loser = loserObject == null ? null
                : new PoliticsCallaLioEntity.Loser();
        if (loserObject != null) {
            JsonPrimitive primitive = JsonUtils.getPrimitive(loserObject,
                    "name");
            loser.setName(primitive != null ? primitive.getAsString() : null);
            primitive = JsonUtils.getPrimitive(loserObject, "warPoints");
            loser.setWarPoints(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(loserObject,
                    "allianceRelationId");
            loser.setAllianceRelationId(primitive != null ? primitive.getAsInt() : 0);
        }
        warsItem.setLoser(loser);
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "star");
        warsItem.setStar(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "end");
        warsItem.setEnd(primitive != null ? primitive.getAsString() : null);
        return warsItem;
    }

}
