/*
 * Builds a tribune announcements entity from a response's data object, holding the canPost and
 * isLast flags and a list of items. An anonymous NodeParser turns each element of the items array
 * into an ItemsItem. It reads ownership, author, time, text, read state and user id through the
 * typed getters inherited from the parser base classes. parseData overrides the ResponseParser
 * hook, so any handling of missing keys rests on those inherited getters and on parseNodeArray.
 */
package org.pelrirel.android.v6.tribune;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TribuneAnnouncementsDeserializer extends ResponseParser
{
    @Override
    protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		TribuneAnnouncementsEntity entity = new TribuneAnnouncementsEntity();
		entity.canPost = this.getBoolean(data, "canPost");
		entity.isLast = this.getBoolean(data, "isLast");
		entity.items = this.parseNodeArray(data, "items", new BaseParser.NodeParser<TribuneAnnouncementsEntity.ItemsItem>() {
            @Override
            public final TribuneAnnouncementsEntity.ItemsItem parse(JsonElement element) {
                // Gson's getAsJsonObject throws IllegalStateException when an array element is not
                // a JSON object.
                JsonObject data = element.getAsJsonObject();
                TribuneAnnouncementsEntity.ItemsItem item = new TribuneAnnouncementsEntity.ItemsItem();
                // The outer parser's getters are reached through
                // TribuneAnnouncementsDeserializer.this. The time field is kept as a string and is
                // not parsed here.
                item.isMine = TribuneAnnouncementsDeserializer.this.getBoolean(data, "isMine");
                item.player = TribuneAnnouncementsDeserializer.this.getString(data, "player");
                item.time = TribuneAnnouncementsDeserializer.this.getString(data, "time");
                item.text = TribuneAnnouncementsDeserializer.this.getString(data, "text");
                item.isRead = TribuneAnnouncementsDeserializer.this.getBoolean(data, "isRead");
                item.userId = TribuneAnnouncementsDeserializer.this.getInt(data, "userId");
                return item;
            }
        });
		return entity;
	}
}
