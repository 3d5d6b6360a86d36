/*
 * Maps one JSON object describing a tribune announcement onto a
 * TribuneAnnouncementsEntity.ItemsItem. It reads isMine and isRead as flags; player, time and text
 * as strings; and userId as an int. Flags default to false, strings to null and the id to 0 when
 * getPrimitive returns null, so an unreadable entry shows as unread and not the user's own.
 */
package app.tribune;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;

class TribuneItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        // getAsJsonObject throws IllegalStateException when the element is not an object.
        JsonObject jsonObject = json.getAsJsonObject();
        TribuneAnnouncementsEntity.ItemsItem gameEntity = new TribuneAnnouncementsEntity.ItemsItem();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isMine");
        boolean bool2;
        if (jsonPrimitive != null) {
            // The bool2 local is reused for isRead later, each value being passed to its setter
            // before the next read.
            bool2 = jsonPrimitive.getAsBoolean();
        } else bool2 = false;
        gameEntity.setMine(bool2);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "player");
        String string;
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setPlayer(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "time");
        if (jsonPrimitive != null) {
            // The time is kept as raw text with no parsing, so its format is whatever the JSON
            // sends.
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setTime(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "text");
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setText(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isRead");
        if (jsonPrimitive != null) {
            bool2 = jsonPrimitive.getAsBoolean();
        } else bool2 = false;
        gameEntity.setRead(bool2);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "userId");
        int value;
        if (jsonPrimitive != null) {
            // A non-numeric userId string throws NumberFormatException, and a missing one is
            // stored as 0.
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setUserId(value);

        return gameEntity;
    }

    public TribuneItemDeserializer() {}
}
