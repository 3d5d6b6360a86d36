/*
 * Converts one element of the news array into a NewsCurrentEntity.NewsItem with title, date and
 * text strings; NewsCurrentAdapter hands it to JsonUtils.getArray, which calls convert once per
 * element.
 */
package news2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;

class NewsItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Each element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject jObject = jsonElement.getAsJsonObject();
        NewsCurrentEntity.NewsItem newsItem = new NewsCurrentEntity.NewsItem();

        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "title");
        String title = jPrimitive == null ? null : jPrimitive.getAsString();
        newsItem.setTitle(title);
        
        jPrimitive = JsonUtils.getPrimitive(jObject, "date");
        String date = jPrimitive == null ? null : jPrimitive.getAsString();
        newsItem.setDate(date);

        jPrimitive = JsonUtils.getPrimitive(jObject, "text");
        // getAsString also accepts numeric and boolean primitives and returns their text, so text
        // need not be a JSON string.
        String text = jPrimitive == null ? null : jPrimitive.getAsString();
        newsItem.setText(text);

        return newsItem;
    }

    public NewsItemDeserializer() {}
}
