/*
 * Builds a MessagesSystemAllianceDonationEntity from a Gson JsonObject. The "army" array is
 * converted per element by AllianceDonationItemDeserializer, and "netPointsSubtracted" is read as
 * an int that falls back to 0 when getPrimitive returns null.
 */
package galranor;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;

public class AllianceDonationDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MessagesSystemAllianceDonationEntity entity = new MessagesSystemAllianceDonationEntity();

        // The cast requires the converter to yield MessagesSystemAllianceDonationEntity.ArmyItem
        // instances; passing a converter for another entity's ArmyItem would fail here.
        MessagesSystemAllianceDonationEntity.ArmyItem[] armyItems = (MessagesSystemAllianceDonationEntity.ArmyItem[]) JsonUtils
                .getArray(json, "army", new AllianceDonationItemDeserializer());
        entity.army = armyItems;

        JsonPrimitive netPointsSubtracted = JsonUtils.getPrimitive(json, "netPointsSubtracted");
        entity.netPointsSubtracted = netPointsSubtracted != null ? netPointsSubtracted.getAsInt() : 0;

        return entity;
    }
}
