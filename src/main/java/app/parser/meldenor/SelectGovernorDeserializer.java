/*
 * Parser for the governor-selection response. It fills a SelectGovernorEntity from the top-level
 * object and returns it, leaving the type and context arguments unused.
 */
package app.parser.meldenor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;

/**
 * Builds the governor selection entity from the "meldeNor" array, converting each entry with
 * SelectGovernorItemDeserializer.
 */
public class SelectGovernorDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        SelectGovernorEntity entity = new SelectGovernorEntity();
        // The cast requires getArray to return a SelectGovernorEntity.MeldeNorItem[] at runtime;
        // the converter holds no fields, so a fresh one per call keeps no state between calls.
        entity.setMeldeNor((SelectGovernorEntity.MeldeNorItem[]) JsonUtils.getArray(object, "meldeNor", new SelectGovernorItemDeserializer()));
        return entity;
    }
}
