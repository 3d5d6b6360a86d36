package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.ui.ChatTabFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView;
import org.robolectric.RobolectricTestRunner;

/** The chat of a session-active realm: opened from the village's chat bar, its messages read from the Firebase database. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private GameServer server;
    private MainGameActivity game;
    /** The world chat's path in the database, new for each test. */
    private final String worldChat = "chats/world" + System.nanoTime();

    @Before
    public void signInToTheChat() throws Exception {
        FirebaseAuth.testAnonymousSignIn(true);
        server = new GameServer();
    }

    @After
    public void stop() throws Exception {
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
        FirebaseAuth.testAnonymousSignIn(false);
    }

    @Test
    public void theChatBarOpensTheChatWithItsTabsAndMessages() throws Exception {
        write("Carl", 8, "Morning");
        write("Dana", 7, "Who attacks tonight?");
        write("Bob", 9, "Hi all");
        ChatTabView world = openChat();
        // the village's chat bar showed the chat's last message
        TextSwitcher bar = game.findViewById(R.id.chat_msg);
        String last = ((TextView) bar.getCurrentView()).getText().toString();
        assertEquals("Bob: Hi all", last.substring(last.indexOf(" | ") + 3));

        ChatTabFragment chat = (ChatTabFragment) world.getParentFragment();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < chat.tabBarLayout.getChildCount(); i++) {
            tabs.add(((Button) chat.tabBarLayout.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("World chat", "Alliance chat"), tabs);
        // the three messages show at once, each row its own height
        assertEquals(List.of("Carl: Morning", "Dana: Who attacks tonight?", "Bob: Hi all"), shownMessages(world));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void backFromTheChatTheVillagesChatBarShowsTheNewMessage() throws Exception {
        write("Bob", 9, "Hi all");
        openChat();
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // the village, shown again, listens to the chat again
        write("Eve", 5, "Back again");
        shadowOf(Looper.getMainLooper()).idle();
        TextSwitcher bar = game.findViewById(R.id.chat_msg);
        String texts = ((TextView) bar.getChildAt(0)).getText() + " / " + ((TextView) bar.getChildAt(1)).getText();
        assertTrue(texts, texts.contains(" | Eve: Back again"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aSentMessageGoesToTheServerAndShowsInTheChat() throws Exception {
        server.answer("4587", "{\"data\":{\"success\":true}}");
        ChatTabView world = openChat();

        world.messageInput.setText("Hello there");
        GameSession.tap(world.sendButton);
        JsonObject sent = GameSession.awaitOnLooper(server, "4587").getAsJsonObject("params");
        assertEquals(1, sent.get("chatId").getAsInt());
        assertEquals("Hello there", sent.get("message").getAsString());
        assertEquals("", world.messageInput.getText().toString());
        // the server puts the message in the chat's database, whose listeners the chat is
        write("Ana", 1, "Hello there");
        assertEquals(List.of("Ana: Hello there"), shownMessages(world));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        ChatTabView world = openChat();

        world.messageInput.setText("   ");
        GameSession.tap(world.sendButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.await("4587", 500));
        assertEquals("", world.messageInput.getText().toString());
    }

    @Test
    public void aMessageOfThisDayInAnEarlierYearShowsItsDate() throws Exception {
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.YEAR, -4); // the same day of the year, four years ago
        write("Carl", 8, "Old news", earlier.getTimeInMillis());
        write("Bob", 9, "Hi all");
        ChatTabView world = openChat();
        assertEquals(List.of("Carl: Old news", "Bob: Hi all"), shownMessages(world));
        // the old message shows its date, not the time alone as one of today's
        String date = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US).format(earlier.getTime());
        String row = null;
        for (String text : GameSession.shownTexts(world.messagesList)) {
            if (text.endsWith(" | Carl: Old news")) {
                row = text;
            }
        }
        assertEquals(date + " | Carl: Old news", row);
        GameSession.assertNoErrorDialog(game);
    }

    /** Writes a message into the world chat's database, as the chat server does. */
    private void write(String user, int userId, String text) {
        write(user, userId, text, System.currentTimeMillis());
    }

    /** Writes a message of the given time into the world chat's database. */
    private void write(String user, int userId, String text, long timestamp) {
        Map<String, Object> message = new HashMap<>();
        message.put("username", user);
        message.put("userId", userId);
        message.put("message", text);
        message.put("timestamp", timestamp);
        FirebaseDatabase.getInstance().getReference(worldChat).push().setValue(message);
    }

    /** Enters the village of a session-active realm with a world and an alliance chat, taps its chat bar; returns the world tab. */
    private ChatTabView openChat() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"hasFirebaseChat\":true,"
                + "\"availableChats\":{\"1\":\"" + worldChat + "\",\"2\":\"chats/alliance3\"},");
        server.answer("301", village);
        server.answer("4591", "{\"data\":{\"ignoredUsers\":[]}}");
        game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isSessionActive\":true"), village);
        View bar = game.findViewById(R.id.chat_msg);
        assertTrue("the chat bar shows", bar.isShown());
        GameSession.tap(bar);
        ChatTabFragment chat = GameSession.awaitScreen(game, ChatTabFragment.class);
        assertNotNull("the chat opens", chat);
        ChatTabView world = GameSession.tab(chat, ChatTabView.class);
        assertNotNull("the world chat shows", world);
        assertNull("an error dialog", game.getSupportFragmentManager().findFragmentByTag("error dialog"));
        return world;
    }

    /** The messages that the chat's list shows on screen (the text after the time of each row), once it shows some. */
    private static List<String> shownMessages(ChatTabView tab) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            for (String text : GameSession.shownTexts(tab.messagesList)) {
                if (text.contains(" | ")) { // a message's row, not a day's title
                    shown.add(text.substring(text.indexOf(" | ") + 3));
                }
            }
        }
        return shown;
    }

    @Test
    public void theNewRealmsMapShowsTheChatsLastMessageAndOpensTheChat() throws Exception {
        write("Bob", 9, "Hi all");
        String chats = "{\"data\":{\"isNewRealm\":true,\"hasFirebaseChat\":true,\"availableChats\":{\"1\":\"" + worldChat
                + "\",\"2\":\"chats/alliance3\"},";
        server.answer("4591", "{\"data\":{\"ignoredUsers\":[]}}");
        game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"),
                GameSession.VILLAGE.replace("{\"data\":{", chats));
        // the new realm's village (a mission's location) takes the realm's chats; its map button opens the map
        Fragment village = GameSession.openMvcVillage(game, server, MvcVillageJobsTest.PROVINCE.replace("{\"data\":{", chats));
        server.answer("4181", "{\"data\":{\"objects\":[{\"type\":1,\"level\":1,\"image\":{\"path\":\"map/village_1.png\"}}]}}");
        server.answer("4180", "{\"data\":{\"cityX\":100,\"cityY\":50,\"blocks\":[]}}");
        GameSession.tap(village.getView().findViewWithTag(13));
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.drawClouds((androidx.fragment.app.DialogFragment) game.getSupportFragmentManager().findFragmentByTag("CloudsDialog"));
        Fragment map = GameSession.awaitScreen(game, ForkedGlobalMapView.class);
        assertEquals(ForkedGlobalMapView.class, map.getClass());
        // the map's chat bar shows the chat's last message, and opens the chat
        TextSwitcher bar = map.getView().findViewWithTag(741);
        assertTrue("the map's chat bar shows", bar.isShown());
        String last = ((TextView) bar.getCurrentView()).getText().toString();
        assertEquals("Bob: Hi all", last.substring(last.indexOf(" | ") + 3));
        GameSession.tap(bar);
        ChatTabFragment chat = GameSession.awaitScreen(game, ChatTabFragment.class);
        assertNotNull("the chat opens", chat);
        assertEquals(List.of("Bob: Hi all"), shownMessages(GameSession.tab(chat, ChatTabView.class)));
        assertNull("an error dialog", game.getSupportFragmentManager().findFragmentByTag("error dialog"));
    }
}
