/*
 * Reads the invite rules text and the can-invite flag from a response object into a
 * SolbeliaInviteEntity.
 */
package app.solbelia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaInviteEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class SolbeliaInviteEntityDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject resp, Type typeOfT, JsonDeserializationContext context) {
        SolbeliaInviteEntity bie = new SolbeliaInviteEntity();
        // The key is capitalized, unlike canInviteMoreSolbelia; a missing Rules leaves rules null.
        JsonPrimitive jp = JsonUtils.getPrimitive(resp, "Rules");
        bie.setRules(jp != null ? jp.getAsString() : null);
        jp = JsonUtils.getPrimitive(resp, "canInviteMoreSolbelia");
        // An absent flag means false, and the && keeps getAsBoolean from running on null.
        bie.setCanInviteMoreSolbelia(jp != null && jp.getAsBoolean());
        return bie;
    }
}
