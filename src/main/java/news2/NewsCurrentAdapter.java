/*
 * Builds a NewsCurrentEntity from the news array, with a fresh NewsItemDeserializer converting
 * each element through JsonUtils.getArray.
 */
package news2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;

public class NewsCurrentAdapter extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
      NewsCurrentEntity entity = new NewsCurrentEntity();

      // The cast holds only if getArray produces a NewsItem[] at runtime; otherwise
      // ClassCastException is thrown here.
      NewsCurrentEntity.NewsItem[] items = (NewsCurrentEntity.NewsItem[]) JsonUtils.getArray(jObject, "news", new NewsItemDeserializer());
      entity.setNews(items);

      return entity;
   }
}
