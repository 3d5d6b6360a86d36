/*
 * Produces a NewsCurrentEntity holding the items of the response's news array.
 */
package garrenex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;

public final class NewsCurrentDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        NewsCurrentEntity newsCurrentEntity = new NewsCurrentEntity();
        // Each call creates a NewsItemFactory tied to this instance. The result of
        // JsonHelper.getArray is cast to NewsItem[], so any other array type throws
        // ClassCastException here.
        newsCurrentEntity.setNews((NewsCurrentEntity.NewsItem[]) JsonHelper.getArray(json, "news", new NewsItemFactory(this)));
        return newsCurrentEntity;
    }
}
