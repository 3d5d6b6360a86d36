/*
 * Provides one Gson deserializer for three small responses, choosing the entity by the kind fixed
 * at construction. Kinds 0 and 1 read only a success flag, into a ViberMessageEntity or a
 * SendToActelStatusEntity. Every other kind builds a CreatedManEntity holding personId and
 * success.
 */
package app.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class SimpleResultParser extends EntityDeserializer {

    // 0: viber message, 1: actel status, anything else: created man
    public final int kind;

    /**
     * kind is final, so each instance always produces the same entity type.
     */
    public SimpleResultParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        switch (kind) {
            case 0: {
                ViberMessageEntity entity = new ViberMessageEntity();
                entity.setSuccess(JsonHelper.parseBoolean(json, "success"));
                return entity;
            }
            case 1: {
                SendToActelStatusEntity entity = new SendToActelStatusEntity();
                entity.setSuccess(JsonHelper.parseBoolean(json, "success"));
                return entity;
            }
            // Any value other than 0 or 1, such as 2 or -1, lands here and yields a
            // CreatedManEntity rather than an error.
            default: {
                CreatedManEntity entity = new CreatedManEntity();
                entity.setPersonId(JsonHelper.parseInt(json, "personId"));
                entity.setSuccess(JsonHelper.parseBoolean(json, "success"));
                return entity;
            }
        }
    }
}
