/*
 * Produces a NewsArchiveListEntity holding the items of the response's archiveNews array.
 */
package garrenex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;

public final class NewsArchiveListDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        NewsArchiveListEntity newsArchiveListEntity = new NewsArchiveListEntity();
        // A new ArchiveNewsItemFactory tied to this instance is made on each call; the returned
        // array is cast to ArchiveNewsItem[], which throws ClassCastException for any other array
        // type.
        newsArchiveListEntity.setArchiveNews((NewsArchiveListEntity.ArchiveNewsItem[]) JsonHelper.getArray(json, "archiveNews", new ArchiveNewsItemFactory(this)));
        return newsArchiveListEntity;
    }
}
