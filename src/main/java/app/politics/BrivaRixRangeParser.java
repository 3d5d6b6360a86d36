/*
 * Acts as the Gson deserializer for BrivaRixRangeEntity. It copies three scalar fields from the
 * top-level object, then builds the alliances list by giving each array element to a new
 * AlliancesItemParser through JsonHelper.parseArrayField.
 */
package app.politics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

/**
 * Deserializes the politics influence-range response into a BrivaRixRangeEntity, reading
 * scalar fields before the alliances list.
 */
public final class BrivaRixRangeParser extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        // Each call creates a fresh entity, so the parser carries no state from one response to
        // the next.
        BrivaRixRangeEntity entity = new BrivaRixRangeEntity();

        entity.setCurrentLordsOfRealm(JsonHelper.parseString(json, "currentLordsOfRealm"));
        entity.setLordsFor(JsonHelper.parseInt(json, "lordsFor"));
        entity.setAllianceRelationId(JsonHelper.parseInt(json, "allianceRelationId"));
        // The cast requires parseArrayField to return an actual AlliancesItem array. An array of
        // any other runtime type throws ClassCastException.
        entity.setAlliances((BrivaRixRangeEntity.AlliancesItem[]) JsonHelper.parseArrayField(
                json,
                "alliances",
                new AlliancesItemParser(this)
        ));
        return entity;
    }
}
