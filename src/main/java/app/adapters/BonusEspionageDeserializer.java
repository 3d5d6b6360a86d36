/*
 * Turns one JSON element into a bonus object for an espionage report. It picks the target class
 * from the element's keys and hands the field mapping to the Gson deserialization context it was
 * built with.
 */
package app.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;


class BonusEspionageDeserializer implements JsonUtils.ElementConverter {

    public final JsonDeserializationContext gson;
    public final ZennoVoDeserializer owner;

    public BonusEspionageDeserializer(ZennoVoDeserializer owner, JsonDeserializationContext gson) {
        this.owner = owner;
        this.gson = gson;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // A null element yields null without parsing. Any non-null element must be a JSON object,
        // since getAsJsonObject throws otherwise.
        if (element != null) {
            JsonObject obj = element.getAsJsonObject();
            // Sanctuary bonuses carry an image; everything else is an espionage pack
            boolean hasImage = obj.has("image");
            JsonDeserializationContext context = this.gson;
            if (hasImage) {
                // Both target classes must implement IBonusEspionage, or these casts throw
                // ClassCastException.
                return (IBonusEspionage) context.deserialize(obj, SanctuaryEntity.Bonus.class);
            }
            // Any object without an image key, including an empty object, is read as a
            // BonusEspionagePack.
            return (IBonusEspionage) context.deserialize(obj, BonusEspionagePack.class);
        }
        return null;
    }
}
