/*
 * Builds a NewsArchiveListEntity from the archiveNews array, with an ArchiveNewsItemDeserializer
 * converting each element through JsonUtils.getArray.
 */
package news2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;

public class NewsArchiveListAdapter extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
        NewsArchiveListEntity entity = new NewsArchiveListEntity();

        // The cast needs getArray to return an array whose runtime type is ArchiveNewsItem[]; the
        // converter's Serializable return type alone does not guarantee that.
        NewsArchiveListEntity.ArchiveNewsItem[] items
                = (NewsArchiveListEntity.ArchiveNewsItem[]) JsonUtils.getArray(jObject, "archiveNews", new ArchiveNewsItemDeserializer());
        entity.setArchiveNews(items);

        return entity;
    }
}
