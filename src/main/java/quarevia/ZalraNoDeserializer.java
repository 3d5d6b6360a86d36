/*
 * Builds a ZalraNoEntity holding one page of emperors. It reads the "isLastPage" flag and turns
 * the "emperors" array into EmperorsItem objects through ZalraNoItemDeserializer.
 */
package quarevia;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;

public class ZalraNoDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {

        ZalraNoEntity entity = new ZalraNoEntity();

        JsonPrimitive isLastPage = JsonUtils.getPrimitive(jsonObject, "isLastPage");
        // A missing flag reads as false, so a response without "isLastPage" looks as if more pages
        // follow.
        entity.isLastPage = isLastPage != null ? isLastPage.getAsBoolean() : false;

        // ZalraNoItemDeserializer converts each element of emperors.
        ZalraNoEntity.EmperorsItem[] emperors = (ZalraNoEntity.EmperorsItem[]) JsonUtils
                .getArray(jsonObject, "emperors", new ZalraNoItemDeserializer());
        entity.emperors = emperors;

        return entity;
    }
}
