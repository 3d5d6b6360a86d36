/*
 * Adapts EntityParserHelper.readItem to the ArrayItemFactory interface, so JsonHelper.readArray
 * can convert each array element using the parser given at construction.
 */
package app.parse.generic;

import app.gson.JsonHelper;
import com.google.gson.JsonElement;

import java.io.Serializable;

public final class GenericEntityReader implements JsonHelper.ArrayItemFactory {
    public final EntityParserHelper parser;

    public GenericEntityReader(EntityParserHelper parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable deserialize(JsonElement arrayItem) {
        // A non-object element makes getAsJsonObject throw IllegalStateException before readItem
        // runs.
        return EntityParserHelper.readItem(parser, arrayItem.getAsJsonObject());
    }
}
