/*
 * Builds a TavernHomeMenuEntity from the top-level JSON object in createEntity, the EntityParser
 * hook. The "dailyQuest", "gameOfLuck" and "nobleTokens" sections go through parseMenuItem, while
 * "wheelOfFortune" and "fyber" are parsed inline because they carry extra fields. A missing
 * section leaves its property null rather than filled with defaults. The deserialization context
 * and type are not used.
 */
package app.tavern;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;

public class TavernHomeMenuDeserializer extends EntityParser {
    /**
     * The method is public and static, so other code can parse a plain menu item without an
     * instance; a null input returns null instead of an item with default flags.
     */
    public static TavernHomeMenuEntity.TavernMenuItem parseMenuItem(JsonObject jsonObject) {
        if (jsonObject == null) return null;
        TavernHomeMenuEntity.TavernMenuItem gameEntity = new TavernHomeMenuEntity.TavernMenuItem();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hasNotification");
        boolean bool;
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setHasNotification(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "show");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setShow(bool);
        return gameEntity;
    }

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        TavernHomeMenuEntity gameEntity = new TavernHomeMenuEntity();
        // JsonObject.getAsJsonObject returns null for a missing member, which parseMenuItem turns
        // into null. A member holding anything other than an object, including an explicit null,
        // throws ClassCastException.
        gameEntity.setDailyQuest(parseMenuItem(jsonObject.getAsJsonObject("dailyQuest")));
        gameEntity.setGameOfLuck(parseMenuItem(jsonObject.getAsJsonObject("gameOfLuck")));
        gameEntity.setNobleTokens(parseMenuItem(jsonObject.getAsJsonObject("nobleTokens")));
        JsonObject jsonObject1 = jsonObject.getAsJsonObject("wheelOfFortune");
        TavernHomeMenuEntity.WheelMenuItem wheelMenuItem;
        if (jsonObject1 != null) {
            wheelMenuItem = new TavernHomeMenuEntity.WheelMenuItem();
            // The hasNotification and show parsing repeats parseMenuItem's logic and defaults, so
            // a change to one must also be made in the other.
            JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject1, "hasNotification");
            boolean bool;
            if (jsonPrimitive != null) {
                bool = jsonPrimitive.getAsBoolean();
            } else bool = false;
            wheelMenuItem.setHasNotification(bool);

            jsonPrimitive = JsonUtils.getPrimitive(jsonObject1, "show");
            if (jsonPrimitive != null) {
                bool = jsonPrimitive.getAsBoolean();
            } else bool = false;
            wheelMenuItem.setShow(bool);

            jsonPrimitive = JsonUtils.getPrimitive(jsonObject1, "spinLeft");
            int value;
            if (jsonPrimitive != null) {
                value = jsonPrimitive.getAsInt();
            } else value = 0;
            // A missing spinLeft means no spins left.
            wheelMenuItem.setSpinLeft(value);
        } else {
            wheelMenuItem = null;
        }
        gameEntity.setWheelOfFortune(wheelMenuItem);
        // Fyber is fetched with get and then JsonElement.getAsJsonObject. A non-object value
        // therefore throws IllegalStateException, where the sections above throw
        // ClassCastException.
        JsonElement jsonElement = jsonObject.get("fyber");
        JsonObject jsonObject2;
        if (jsonElement != null) {
            jsonObject2 = jsonElement.getAsJsonObject();
        } else jsonObject2 = null;
        TavernHomeMenuEntity.FyberInfo fyberInfo;
        if (jsonObject2 != null) {
            fyberInfo = new TavernHomeMenuEntity.FyberInfo();
            JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject2, "canView");
            boolean bool;
            if (jsonPrimitive != null) {
                bool = jsonPrimitive.getAsBoolean();
            } else bool = false;
            fyberInfo.setCanView(bool);

            jsonPrimitive = JsonUtils.getPrimitive(jsonObject2, "videoAmount");
            int value;
            if (jsonPrimitive != null) {
                value = jsonPrimitive.getAsInt();
            } else value = 0;
            // videoAmount falls back to 0 when getPrimitive returns null, alongside canView
            // defaulting to false.
            fyberInfo.setVideoAmount(value);

        } else {
            fyberInfo = null;
        }
        gameEntity.setFyber(fyberInfo);
        // Each of the five sections is either fully parsed or null, so callers must null-check
        // them.
        return gameEntity;
    }
}
