/*
 * Holds, as statics shared across the chat package, the world, alliance and officers chat ids and
 * the id of the last chat read. setChats fills the ids from a map keyed "1", "2" and "3".
 * getSelectedChat returns the last-read id when it matches a current id and the world id
 * otherwise, and getSelectedChatIndex turns that choice into 0, 1 or 2.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import java.util.Map;

import org.pelrirel.android.v6.util.PreferenceHelper;

public final class ChatIds {
    static String worldChatId;
    static String allianceChatId;
    static String officersChatId;
    static String lastReadChat;

    /**
     * A missing key leaves that id null. Only a null map also clears lastReadChat, so a new map
     * keeps the cached last-read value.
     */
    public static void setChats(Map<String, String> chats) {
        if (chats != null) {
            worldChatId = chats.get("1");
            allianceChatId = chats.get("2");
            officersChatId = chats.get("3");
        }
        else {
            worldChatId = null;
            allianceChatId = null;
            officersChatId = null;
            lastReadChat = null;
        }
    }

    public static String getSelectedChat() {
        if (lastReadChat == null || lastReadChat.equals("")) {
            // The cached value is reloaded from preferences only when it is null or empty, and the
            // preference defaults to null.
            lastReadChat = PreferenceHelper.getString2("last_read_chat", null);
        }

        // For example, with lastReadChat "x", world "a" and alliance "x", the alliance check
        // returns "x"; if nothing matches, the result is the world id, which may itself be null.
        if (lastReadChat != null) {
            if (worldChatId != null && lastReadChat.equals(worldChatId)) {
                return lastReadChat;
            }

            if (allianceChatId != null && lastReadChat.equals(allianceChatId)) {
                return lastReadChat;
            }

            if (officersChatId != null && lastReadChat.equals(officersChatId)) {
                return lastReadChat;
            }
        }

        return worldChatId;
    }

    public static int getSelectedChatIndex() {
        // The index follows the fixed order world 0, alliance 1, officers 2; a null or unmatched
        // id stays at 0.
        int index = 0;
        String chatId = getSelectedChat();

        if (chatId != null) {
            if (allianceChatId != null && chatId.equals(allianceChatId)) {
                index = 1;
            }
            else if (officersChatId != null && chatId.equals(officersChatId)) {
                index = 2;
            }
        }

        return index;
    }
}
