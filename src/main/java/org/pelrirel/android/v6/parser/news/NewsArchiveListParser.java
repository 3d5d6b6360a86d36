/*
 * Builds the list of archived news entries from a response: parseNodeArray walks the archiveNews
 * array, and the anonymous NodeParser turns each element into an ArchiveNewsItem holding id, title
 * and date, which lands straight in the entity's public field.
 */
package org.pelrirel.android.v6.parser.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class NewsArchiveListParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        NewsArchiveListEntity newsArchiveListEntity = new NewsArchiveListEntity();
        newsArchiveListEntity.archiveNews = parseNodeArray(json, "archiveNews", new BaseParser.NodeParser<NewsArchiveListEntity.ArchiveNewsItem>() {
            @Override
            public final NewsArchiveListEntity.ArchiveNewsItem parse(JsonElement element) {
                // Each array entry must be a JSON object; Gson's getAsJsonObject throws
                // IllegalStateException otherwise.
                JsonObject itemJson = element.getAsJsonObject();
                NewsArchiveListEntity.ArchiveNewsItem archiveNewsItem = new NewsArchiveListEntity.ArchiveNewsItem();
                archiveNewsItem.id = getInt(itemJson, "id");
                archiveNewsItem.title = getString(itemJson, "title");
                // date is kept as the raw string from the response; no parsing into a date type
                // happens here.
                archiveNewsItem.date = getString(itemJson, "date");
                return archiveNewsItem;
            }
        });
        return newsArchiveListEntity;
    }
}
