/*
 * Adapts a JsonDeserializationContext to JsonUtils.ElementConverter for the meldeNor array of
 * mission details. Gson does the field mapping of SelectGeneralInDefenseEntity.MeldeNorItem.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

/**
 * Converts each meldeNor element into a MeldeNorItem through the Gson context.
 */
class MeldeNorItemDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public MeldeNorItemDeserializer(final JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        // This return compiles only because MeldeNorItem is Serializable, the declared return type
        // of convert. The cast fixes the static type of the result from context.deserialize.
        return (SelectGeneralInDefenseEntity.MeldeNorItem) context
                .deserialize(jsonElement, SelectGeneralInDefenseEntity.MeldeNorItem.class);
    }
}
