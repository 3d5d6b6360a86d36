/*
 * Builds one current news item from a JSON element, as the item factory NewsCurrentDeserializer
 * passes to JsonHelper.getArray for its news array.
 */
package garrenex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;

public final class NewsItemFactory implements JsonHelper.ArrayItemFactory {
    public final NewsCurrentDeserializer owner;

    public NewsItemFactory(NewsCurrentDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement node) {
        // An element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject obj = node.getAsJsonObject();
        // Only dereferences owner, so a null owner throws before any item is built.
        this.owner.getClass();
        NewsCurrentEntity.NewsItem newsItem = new NewsCurrentEntity.NewsItem();
        // The title, date and text keys fill the item's three fields.
        newsItem.setTitle(JsonHelper.getString(obj, "title"));
        newsItem.setDate(JsonHelper.getString(obj, "date"));
        newsItem.setText(JsonHelper.getString(obj, "text"));
        return newsItem;
    }
}
