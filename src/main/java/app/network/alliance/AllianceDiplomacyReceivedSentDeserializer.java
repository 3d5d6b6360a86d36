/*
 * Builds an AllianceDiplomacyReceivedSentEntity from one JSON object. It takes the same
 * "hasRights" flag and "alliances" array as the current-diplomacy parser, but turns each element
 * into a received/sent item through AllianceReceivedSentItemDeserializer. The type and context
 * arguments are not used.
 */
package app.network.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class AllianceDiplomacyReceivedSentDeserializer
        extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        AllianceDiplomacyReceivedSentEntity allianceDiplomacyReceivedSentEntity = new AllianceDiplomacyReceivedSentEntity();
        JsonPrimitive hasRightsElement = JsonUtils.getPrimitive(object, "hasRights");
        // An absent "hasRights" value counts as false, just as an explicit false does.
        final boolean propHasRights = hasRightsElement != null && hasRightsElement.getAsBoolean();
        allianceDiplomacyReceivedSentEntity.setHasRights(propHasRights);

        // The array that getArray builds with the received/sent converter is cast to this entity's
        // own AlliancesItem[] type. This must match the item class the converter returns.
        AllianceDiplomacyReceivedSentEntity.AlliancesItem[] items =
                (AllianceDiplomacyReceivedSentEntity.AlliancesItem[]) JsonUtils.getArray(object, "alliances", new AllianceReceivedSentItemDeserializer());
        allianceDiplomacyReceivedSentEntity.setAlliances(items);

        return allianceDiplomacyReceivedSentEntity;
    }
}
