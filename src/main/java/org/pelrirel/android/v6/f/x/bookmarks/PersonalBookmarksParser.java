/*
 * Turns a JSON response node into a PersonalBookmarksEntity. The inherited ResponseParser hook
 * parseData reads one flag from the top level. It then maps each element of the "bookmarks" array
 * to a BookmarksItem through an anonymous NodeParser handed to parseNodeArray. Every field is read
 * through the inherited getString, getBoolean and getInt helpers, keyed by the exact JSON names.
 */
package org.pelrirel.android.v6.f.x.bookmarks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PersonalBookmarksParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(final JsonObject node, Type rootType, JsonDeserializationContext context) {
        final PersonalBookmarksEntity entity = new PersonalBookmarksEntity();

        entity.isInAlliance = getBoolean(node, "isInAlliance");
        entity.bookmarks = parseNodeArray(node, "bookmarks", new BaseParser.NodeParser<PersonalBookmarksEntity.BookmarksItem>() {
            public PersonalBookmarksEntity.BookmarksItem parse(JsonElement element) {
                // Each array element must be a JSON object; Gson's getAsJsonObject throws
                // IllegalStateException for any other element kind, such as a bare number.
                final JsonObject object = element.getAsJsonObject();
                PersonalBookmarksEntity.BookmarksItem item = new PersonalBookmarksEntity.BookmarksItem();
                item.name = getString(object, "name");
                item.isShared = getBoolean(object, "isShared");
                item.distance = getInt(object, "distance");
                item.x = getInt(object, "x");
                item.y = getInt(object, "y");
                item.id = getString(object, "id");
                return item;
            }
        });

        return entity;
    }

}
