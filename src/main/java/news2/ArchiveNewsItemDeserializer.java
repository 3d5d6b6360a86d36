/*
 * Converts one element of the archive news array into a NewsArchiveListEntity.ArchiveNewsItem with
 * an integer id and a string title and date; NewsArchiveListAdapter passes it to
 * JsonUtils.getArray.
 */
package news2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;

class ArchiveNewsItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jObject = jsonElement.getAsJsonObject();
        NewsArchiveListEntity.ArchiveNewsItem item = new NewsArchiveListEntity.ArchiveNewsItem();

        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "id");
        // A null primitive gives id 0, so an item with no id cannot be told apart from one whose
        // id is 0.
        int i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
        item.setId(i);

        jPrimitive = JsonUtils.getPrimitive(jObject, "title");
        String title = jPrimitive == null ? null : jPrimitive.getAsString();
        item.setTitle(title);
        
        jPrimitive = JsonUtils.getPrimitive(jObject, "date");
        // The date is kept as the raw string, and no parsing or format check happens here.
        String date = jPrimitive == null ? null : jPrimitive.getAsString();
        item.setDate(date);

        return item;
    }

    public ArchiveNewsItemDeserializer() {}
}
