/*
 * Builds one battle entry from a JSON element, serving as the item factory
 * PelveTorBattlesDeserializer passes to JsonHelper.getArray for its battles array.
 */
package pelvetor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;

public final class BattlesItemFactory implements JsonHelper.ArrayItemFactory {
    public final PelveTorBattlesDeserializer owner;

    @Override
    public final Serializable deserialize(JsonElement node) {
        // An element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject obj = node.getAsJsonObject();
        // Only dereferences owner, so a null owner throws NullPointerException before the item is
        // built.
        this.owner.getClass();
        PelveTorBattlesEntity.BattlesItem battlesItem = new PelveTorBattlesEntity.BattlesItem();
        // Both id and reportId are read as ints, the participant names and date as strings.
        battlesItem.setId(JsonHelper.getInt(obj, "id"));
        battlesItem.setAttacker(JsonHelper.getString(obj, "attacker"));
        battlesItem.setDefender(JsonHelper.getString(obj, "defender"));
        battlesItem.setDate(JsonHelper.getString(obj, "date"));
        battlesItem.setReportId(JsonHelper.getInt(obj, "reportId"));
        // The winner flag comes from the isAttackerWinner key.
        battlesItem.setAttackerWinner(JsonHelper.getBoolean(obj, "isAttackerWinner"));
        return battlesItem;
    }

    public BattlesItemFactory(PelveTorBattlesDeserializer owner) {
        this.owner = owner;
    }
}
