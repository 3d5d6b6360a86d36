/*
 * Builds an archive news item from one JSON element, as the item factory
 * NewsArchiveListDeserializer hands to JsonHelper.getArray for its archiveNews array.
 */
package garrenex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;

public final class ArchiveNewsItemFactory implements JsonHelper.ArrayItemFactory {
    public final NewsArchiveListDeserializer owner;

    @Override
    public final Serializable deserialize(JsonElement node) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        JsonObject obj = node.getAsJsonObject();
        NewsArchiveListDeserializer owner = this.owner;
        // The call only dereferences owner, so a null owner throws NullPointerException before any
        // item is built.
        owner.getClass();
        NewsArchiveListEntity.ArchiveNewsItem archiveNewsItem = new NewsArchiveListEntity.ArchiveNewsItem();
        archiveNewsItem.setId(JsonHelper.getInt(obj, "id"));
        archiveNewsItem.setTitle(JsonHelper.getString(obj, "title"));
        archiveNewsItem.setDate(JsonHelper.getString(obj, "date"));
        return archiveNewsItem;
    }

    public ArchiveNewsItemFactory(NewsArchiveListDeserializer owner) {
        this.owner = owner;
    }
}
