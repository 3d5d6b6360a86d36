/*
 * Reads a single archived news entry from the response data object, copying title, date and text
 * as strings into the public fields of a new NewsArchiveEntity.
 */
package org.pelrirel.android.v6.parser.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class NewsArchiveParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        NewsArchiveEntity newsArchiveEntity = new NewsArchiveEntity();
        // No id is read here, unlike the archive list items.
        newsArchiveEntity.title = getString(json, "title");
        newsArchiveEntity.date = getString(json, "date");
        newsArchiveEntity.text = getString(json, "text");
        return newsArchiveEntity;
    }
}
