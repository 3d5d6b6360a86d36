package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;
import jsonbind.GsonItemHelper;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

/**
 * Converts each meldeNor element into a MeldeNorItem through the Gson context. The context
 * must be a GsonItemHelper.ContextImpl, or the cast in convert throws ClassCastException.
 */
class MeldeNorItemDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public MeldeNorItemDeserializer(final JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        return (SelectGeneralInDefenseEntity.MeldeNorItem) ((GsonItemHelper.ContextImpl) context)
                .deserialize(jsonElement, SelectGeneralInDefenseEntity.MeldeNorItem.class);
    }
}
