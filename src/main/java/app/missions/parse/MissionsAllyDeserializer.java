/*
 * Fills a MissionsAllyEntity with the missions array, converting each element with
 * MissionsAllyItemDeserializer through JsonUtils.getArray. No other key of json is read.
 */
package app.missions.parse;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

public class MissionsAllyDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionsAllyEntity entity = new MissionsAllyEntity();

        // The cast needs getArray to return null or a runtime MissionsItem[]; an Object[] would
        // throw ClassCastException.
        MissionsAllyEntity.MissionsItem[] missions = (MissionsAllyEntity.MissionsItem[]) JsonUtils.getArray(json, "missions",
                new MissionsAllyItemDeserializer());
        entity.setMissions(missions);

        return entity;
    }
}
