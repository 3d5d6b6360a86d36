/*
 * Fills a ZalbeTecEntity from a JSON object with a message, alliance and realm-change flags,
 * diamond and unread-message counts, an alliance array, a map of available chats, a user id and a
 * chat-ban flag. Missing primitives fall back to null, false or 0. Beyond filling the entity, it
 * writes two static fields, ChatTabConfig.isLoaded and PelriRelV6App.chatConfirmation, so each
 * deserialization also changes app-wide chat state as a side effect.
 */
package entity.json;

import app.chat.ui.ChatTabConfig;
import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class ZalbeTecDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        ZalbeTecEntity zalbeTecEntity = new ZalbeTecEntity();
        JsonPrimitive jsonElementMessage = JsonUtils.getPrimitive(json, "message");
        zalbeTecEntity.setMessage(jsonElementMessage != null ? jsonElementMessage.getAsString() : null);
        JsonPrimitive jsonHasAlliance = JsonUtils.getPrimitive(json, "hasAlliance");
        zalbeTecEntity.setHasAlliance(jsonHasAlliance != null ? jsonHasAlliance.getAsBoolean() : false);
        JsonPrimitive jsonHasChangeRealm = JsonUtils.getPrimitive(json, "hasChangeRealm");
        zalbeTecEntity.setHasChangeRealm(jsonHasChangeRealm != null ? jsonHasChangeRealm.getAsBoolean() : false);
        // A count of 0 is stored both when the key is absent and when the server sends 0, so
        // callers cannot tell the two apart.
        JsonPrimitive jsonElementAvailableDiamonds = JsonUtils.getPrimitive(json, "availableDiamonds");
        zalbeTecEntity.setAvailableDiamonds(jsonElementAvailableDiamonds != null ? jsonElementAvailableDiamonds.getAsInt() : 0);

        JsonPrimitive jsonElementUnreadMessagesCount =  JsonUtils.getPrimitive(json, "unreadMessagesCount");
        zalbeTecEntity.setUnreadMessagesCount(jsonElementUnreadMessagesCount != null ? jsonElementUnreadMessagesCount.getAsInt() : 0);

        // Elements are parsed by a fresh AllianceItemDeserializer, and the cast assumes getArray
        // builds an array of ZalbeTecEntity.AllianceItem.
        ZalbeTecEntity.AllianceItem[] allianceItemArray = (ZalbeTecEntity.AllianceItem[]) JsonUtils.getArray(json, "alliances", new AllianceItemDeserializer()) ;
        zalbeTecEntity.setAlliances(allianceItemArray);
        // The raw element is passed, and it is null when the key is absent, so getMap decides that
        // case. Values are parsed by StringItemDeserializer, and the result is stored through an
        // unchecked raw Map cast.
        zalbeTecEntity.availableChats = (Map) JsonUtils.getMap(json.get("availableChats"), new StringItemDeserializer());
        JsonPrimitive jsonElementUserId = JsonUtils.getPrimitive(json, "userId");
        zalbeTecEntity.setUserId(jsonElementUserId != null ? jsonElementUserId.getAsInt() : 0);
        JsonPrimitive jsonIsBannedInChat = JsonUtils.getPrimitive(json, "isBannedInChat");
        zalbeTecEntity.setBannedInChat(jsonIsBannedInChat != null ? jsonIsBannedInChat.getAsBoolean() : false);
        JsonPrimitive jsonHasFirebaseChat = JsonUtils.getPrimitive(json, "hasFirebaseChat");
        // The flag is held in a local variable because it feeds both the entity and the static
        // chat-tab flag below.
        boolean hasFirebaseChat = jsonHasFirebaseChat != null ? jsonHasFirebaseChat.getAsBoolean() : false;
        zalbeTecEntity.setHasFirebaseChat(hasFirebaseChat);
        // This is written on every call, so a response without hasFirebaseChat resets the static
        // flag to false even after an earlier response set it true.
        ChatTabConfig.isLoaded = hasFirebaseChat;
        // The global chatConfirmation is replaced only when this key holds an object. Otherwise the
        // previous value stays in place.
        if (json.has("chatConfirmation") && json.get("chatConfirmation").isJsonObject()) {
            JsonObject confirmation = json.getAsJsonObject("chatConfirmation");
            VillageEntity.ChatConfirmation chatConfirmation = new VillageEntity.ChatConfirmation();

            // Unlike the other fields, accepted has no null check here, so its value for a missing
            // key comes from JsonUtils.getBoolean.
            chatConfirmation.setAccepted(JsonUtils.getBoolean(confirmation, "accepted"));

            // The key is read as "disclamer", exactly as written. This string and the three after
            // it default to null when absent.
            JsonPrimitive disclaimer = JsonUtils.getPrimitive(confirmation, "disclamer");
            chatConfirmation.setDisclaimer(disclaimer != null ? disclaimer.getAsString() : null);

            JsonPrimitive banner = JsonUtils.getPrimitive(confirmation, "banner");
            chatConfirmation.setBanner(banner != null ? banner.getAsString() : null);

            JsonPrimitive checkBoxText = JsonUtils.getPrimitive(confirmation, "checkboxText");
            chatConfirmation.setCheckBoxText(checkBoxText != null ? checkBoxText.getAsString() : null);

            JsonPrimitive buttonText = JsonUtils.getPrimitive(confirmation, "buttonText");
            chatConfirmation.setButtonText(buttonText != null ? buttonText.getAsString() : null);

            // The entity and the static field receive the same instance, so a later change made
            // through either reference is seen through the other.
            zalbeTecEntity.setChatConfirmation(chatConfirmation);
            PelriRelV6App.chatConfirmation = chatConfirmation;
        }
        return zalbeTecEntity;
    }
}
