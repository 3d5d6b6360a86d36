/*
 * Builds a TaldarelEntity from a response object: three top-level integers are read directly, and
 * the players array is converted element by element by PlayerParser.
 */
package app.json.taldarel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;

/**
 * Builds a TaldarelEntity: the hour limits, available diamonds and the players list.
 */
public class TaldarelParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TaldarelEntity entity = new TaldarelEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "hoursTaldarelLasts");
        // Each top-level integer defaults to 0 when absent, so a response without
        // hoursTaldarelLasts yields 0 hours rather than an error.
        entity.hoursTaldarelLasts = primitive != null ? primitive.getAsInt() : 0;
        primitive = JsonUtils.getPrimitive(object, "hoursCantCapitulate");
        entity.hoursCantCapitulate = primitive != null ? primitive.getAsInt() : 0;
        primitive = JsonUtils.getPrimitive(object, "availableDiamonds");
        entity.availableDiamonds = primitive != null ? primitive.getAsInt() : 0;
        // players goes through getArray with a fresh PlayerParser, and the cast expects a
        // PlayersItem[] back.
        entity.players = (TaldarelEntity.PlayersItem[]) JsonUtils.getArray(object, "players", new PlayerParser());
        return entity;
    }
}
