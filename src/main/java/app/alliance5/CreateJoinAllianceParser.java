/*
 * Parses the response that offers creating or joining an alliance: the open-alliances flag, the
 * gold price and the list of alliances, with each list element decoded by AllianceParser.
 */
package app.alliance5;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;

public class CreateJoinAllianceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        CreateJoinAllianceEntity entity = new CreateJoinAllianceEntity();

        JsonPrimitive hasOpenedAlliances = JsonUtils.getPrimitive(json, "hasOpenedAlliances");
        // An absent flag reads as false and an absent price as 0.
        entity.hasOpenedAlliances = hasOpenedAlliances != null ? hasOpenedAlliances.getAsBoolean() : false;
        JsonPrimitive goldPrice = JsonUtils.getPrimitive(json, "goldPrice");
        entity.goldPrice = goldPrice != null ? goldPrice.getAsInt() : 0;
        // The cast requires getArray to return an array whose runtime type is Alliance[]; a new
        // AllianceParser is made per call, and it holds no state.
        entity.alliancesList = (CreateJoinAllianceEntity.Alliance[]) JsonUtils.getArray(
                json,
                "alliancesList",
                new AllianceParser());

        return entity;
    }
}
