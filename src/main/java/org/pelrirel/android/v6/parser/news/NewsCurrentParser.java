/*
 * Collects the current news from the news array of a response: each element handed over by
 * parseNodeArray becomes a NewsItem with title, date and text, and the resulting list is assigned
 * to the entity's public news field.
 */
package org.pelrirel.android.v6.parser.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class NewsCurrentParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        NewsCurrentEntity newsCurrentEntity = new NewsCurrentEntity();
        newsCurrentEntity.news = parseNodeArray(json, "news", new BaseParser.NodeParser<NewsCurrentEntity.NewsItem>() {
            @Override
            public final NewsCurrentEntity.NewsItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                NewsCurrentEntity.NewsItem newsItem = new NewsCurrentEntity.NewsItem();
                // Current news items carry their full text but no id, while archive list entries
                // carry an id but no text.
                newsItem.title = getString(itemJson, "title");
                newsItem.date = getString(itemJson, "date");
                newsItem.text = getString(itemJson, "text");
                return newsItem;
            }
        });
        return newsCurrentEntity;
    }
}
