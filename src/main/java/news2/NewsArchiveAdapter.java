/*
 * Copies the title, date and text strings of a single archived news entry into a
 * NewsArchiveEntity; each is left null when getPrimitive returns null.
 */
package news2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;

public class NewsArchiveAdapter extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
        NewsArchiveEntity entity = new NewsArchiveEntity();

        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "title");
        String url = jPrimitive == null ? null : jPrimitive.getAsString();
        entity.setTitle(url);

        jPrimitive = JsonUtils.getPrimitive(jObject, "date");
        String s = jPrimitive == null ? null : jPrimitive.getAsString();
        entity.setDate(s);

        jPrimitive = JsonUtils.getPrimitive(jObject, "text");
        // s is reused for date and then text; each assignment overwrites it before the matching
        // setter runs, so every read must stay directly before its own set.
        s = jPrimitive == null ? null : jPrimitive.getAsString();
        entity.setText(s);

        return entity;
    }
}
