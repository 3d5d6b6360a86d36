/*
 * Builds an AllianceDiplomacyCurrentEntity from one JSON object. It reads a "hasRights" flag and
 * an "alliances" array, and hands each array element to AllianceItemDeserializer. Nothing here
 * reads the type or context arguments.
 */
package app.network.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class AllianceDiplomacyCurrentDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        AllianceDiplomacyCurrentEntity allianceDiplomacyCurrentEntity = new AllianceDiplomacyCurrentEntity();

        JsonPrimitive hasRightsElement = JsonUtils.getPrimitive(object, "hasRights");
        // Both a missing key and a false value give false, so the entity cannot tell the two
        // apart.
        final boolean propHasRights = hasRightsElement != null && hasRightsElement.getAsBoolean();
        allianceDiplomacyCurrentEntity.setHasRights(propHasRights);

        // JsonUtils.getArray runs each element through the converter, and the result is cast to
        // the current-diplomacy item array type.
        AllianceDiplomacyCurrentEntity.AlliancesItem[] alliances =
                (AllianceDiplomacyCurrentEntity.AlliancesItem[]) JsonUtils.getArray(object, "alliances", new AllianceItemDeserializer());
        allianceDiplomacyCurrentEntity.setAlliances(alliances);

        return allianceDiplomacyCurrentEntity;
    }
}
