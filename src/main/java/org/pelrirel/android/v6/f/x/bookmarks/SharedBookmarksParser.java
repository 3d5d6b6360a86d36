/*
 * Builds a SharedBookmarksEntity from a response node by mapping each element of the "bookmarks"
 * array to a BookmarksItem, via an anonymous NodeParser passed to the inherited parseNodeArray.
 * Unlike the personal variant, the top level contributes only the list. Each item records
 * personWhoShared as a string instead of an isShared flag.
 */
package org.pelrirel.android.v6.f.x.bookmarks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SharedBookmarksParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(final JsonObject node, Type rootType, JsonDeserializationContext context) {
        final SharedBookmarksEntity entity = new SharedBookmarksEntity();

        entity.bookmarks = parseNodeArray(node, "bookmarks", new BaseParser.NodeParser<SharedBookmarksEntity.BookmarksItem>() {
            public SharedBookmarksEntity.BookmarksItem parse(JsonElement element) {
                final JsonObject object = element.getAsJsonObject();
                SharedBookmarksEntity.BookmarksItem item = new SharedBookmarksEntity.BookmarksItem();
                item.name = getString(object, "name");
                // The order of these reads does not matter, since each one touches only its own
                // key; reading id between x and y changes nothing.
                item.personWhoShared = getString(object, "personWhoShared");
                item.distance = getInt(object, "distance");
                item.x = getInt(object, "x");
                item.id = getString(object, "id");
                item.y = getInt(object, "y");
                return item;
            }
        });

        return entity;
    }

}
