/*
 * Produces a fresh DoMarryEntity on each call without reading any key from the JSON object, so the
 * result never depends on the response body.
 */
package app.meldenor.json;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.DoMarryEntity;

public class DoMarryDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        DoMarryEntity model = new DoMarryEntity();

        return model;
    }
}
