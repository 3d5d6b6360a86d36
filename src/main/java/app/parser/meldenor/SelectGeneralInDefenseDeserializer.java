/*
 * Parser for the general-selection response. It creates a SelectGeneralInDefenseEntity and fills
 * its only populated field from the top-level object, ignoring the type and context arguments.
 */
package app.parser.meldenor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

/**
 * Builds the selection entity from the "meldeNor" array, converting each entry with
 * SelectGeneralItemDeserializer.
 */
public class SelectGeneralInDefenseDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        SelectGeneralInDefenseEntity entity = new SelectGeneralInDefenseEntity();
        // The cast requires getArray to return a MeldeNorItem[] at runtime; a new converter is
        // made per call, though it holds no fields.
        entity.setMeldeNor((SelectGeneralInDefenseEntity.MeldeNorItem[]) JsonUtils.getArray(object, "meldeNor", new SelectGeneralItemDeserializer()));
        return entity;
    }
}
