/*
 * Parses one page of the main nomads ranking: the page positions, the user's own page, the
 * world-finished and has-next flags, a description, and the ranked rows, each converted by
 * NomadsRankingParser into an ArrayList.
 */
package app.nomads;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsMainRankingEntity;

public class NomadsMainRankingParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        NomadsMainRankingEntity entity = new NomadsMainRankingEntity();

        JsonPrimitive userId = JsonUtils.getPrimitive(json, "userId");
        // Numeric fields fall back to 0 and flags to false when their keys are missing.
        entity.setUserId(userId != null ? userId.getAsInt() : 0);
        JsonPrimitive myPage = JsonUtils.getPrimitive(json, "myPage");
        entity.setMyPage(myPage != null ? myPage.getAsInt() : 0);
        JsonPrimitive currentPage = JsonUtils.getPrimitive(json, "currentPage");
        entity.setCurrentPage(currentPage != null ? currentPage.getAsInt() : 0);
        JsonPrimitive worldFinished = JsonUtils.getPrimitive(json, "isWorldFinished");
        entity.setWorldFinished(worldFinished != null ? worldFinished.getAsBoolean() : false);
        JsonPrimitive hasNext = JsonUtils.getPrimitive(json, "hasNext");
        entity.setHasNext(hasNext != null ? hasNext.getAsBoolean() : false);
        JsonPrimitive description = JsonUtils.getPrimitive(json, "description");
        entity.setDescription(description != null ? description.getAsString() : null);

        // The list is created here, so even if fillCollection adds nothing, the entity receives an
        // empty list rather than null.
        ArrayList<NomadsMainRankingEntity.Ranking> list = new ArrayList<>();
        JsonUtils.fillCollection(json, "list", new NomadsRankingParser(), list);

        entity.setList(list);

        return entity;
    }
}
