/*
 * Keeps, in static fields, the ids of the world, alliance and officers chats and the last chat
 * read, and works out which of them is active.
 */
package app.chat.ui;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.util.Map;

import org.pelrirel.android.v6.util.PreferenceHelper;

public final class ChatTabConfig {
    public static String worldChatId;
    public static String allianceChatId;
    public static String officersChatId;
    public static String lastReadChat;
    public static boolean isLoaded;
    public static SparseArray<Long> lastReadTimes;
    public static boolean hasNewMessages;

    /**
     * Keys "1", "2" and "3" give the world, alliance and officers ids, and a missing key gives
     * null. A null map also clears lastReadChat; a non-null map leaves it as it is.
     */
    public static void loadChatConfig(final Map<String, String> chatConfig) {
        if (chatConfig != null) {
            worldChatId = chatConfig.get("1");
            allianceChatId = chatConfig.get("2");
            officersChatId = chatConfig.get("3");
        } else {
            worldChatId = null;
            allianceChatId = null;
            officersChatId = null;
            lastReadChat = null;
        }
    }

    @Nullable
    public static String getActiveChat() {
        // An unset or empty last-read id is reloaded from the "last_read_chat" preference.
        if (lastReadChat == null || lastReadChat.equals("")) {
            lastReadChat = PreferenceHelper.getString("last_read_chat", null);
        }
        if (lastReadChat != null) {
            if (worldChatId != null && lastReadChat.equals(worldChatId)) return lastReadChat;
            if (allianceChatId != null && lastReadChat.equals(allianceChatId)) return lastReadChat;
            if (officersChatId != null && lastReadChat.equals(officersChatId)) return lastReadChat;
        }
        // A last-read id that matches none of the three chats falls back to the world chat id,
        // which may itself be null.
        return worldChatId;
    }

    /**
     * Returns 1 for the alliance chat, 2 for officers, and 0 for the world chat or no chat. For
     * example, a lastReadChat equal to officersChatId gives 2.
     */
    public static int getActiveChatType() {
        String chatId = getActiveChat();
        int result = 0;
        if (chatId != null) {
            if (allianceChatId != null && chatId.equals(allianceChatId)) {
                result = 1;
            } else if (officersChatId != null && chatId.equals(officersChatId)) {
                result = 2;
            }
        }
        return result;
    }
}
