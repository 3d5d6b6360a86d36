/*
 * Reads the influence-castles payload: a flag and an integer time-left value from top-level keys.
 * It also reads the castles array, whose elements CastlesItemDeserializer converts one by one
 * through JsonUtils.getArray.
 */
package possessions;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;

public class InfluenceCastlesDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
        final InfluenceCastlesEntity influenceCastlesEntity = new InfluenceCastlesEntity();
        JsonPrimitive isLordsOfTheRealmActivated = JsonUtils.getPrimitive(data, "isLordsOfTheRealmActivated");
        influenceCastlesEntity.setIsLordsOfTheRealmActivated(isLordsOfTheRealmActivated == null ? false : isLordsOfTheRealmActivated.getAsBoolean());
        JsonPrimitive lordOfTheRealmTimeLeft = JsonUtils.getPrimitive(data, "lordOfTheRealmTimeLeft");
        // An absent time-left value becomes 0, the same as an explicit 0, so the two cases cannot
        // be told apart afterwards.
        influenceCastlesEntity.setLordOfTheRealmTimeLeft(lordOfTheRealmTimeLeft == null ? 0 : lordOfTheRealmTimeLeft.getAsInt());
        // The cast needs getArray to return an array whose runtime type is CastlesItem[] or a
        // subtype, otherwise ClassCastException is thrown.
        influenceCastlesEntity.setCastles((InfluenceCastlesEntity.CastlesItem[]) JsonUtils.getArray(data, "castles", new CastlesItemDeserializer()));
        return influenceCastlesEntity;
    }
}
