/*
 * Drives the game's inbox screens under Robolectric the way a player would. Each test registers
 * canned JSON answers on the test server under a method id, then taps through the home bar item,
 * the lists and the dialogs. It then awaits the outgoing call to check its params and checks what
 * the screen shows after the answer. An answer must be registered before the tap that sends its
 * call, and a reload's answer is swapped in before the confirming tap so the refreshed list
 * reflects the change. The helpers share the navigation, and settle and shows let tests poll the
 * main looper until a view's text appears or goes away.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.AllianceInvitationView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.tribune.AnnouncementsMessagesView;
import org.pelrirel.android.v6.mvc.view.tribune.TribuneView;
import org.pelrirel.android.v6.mvc.view.messages.system.BabysitInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.FreeWarListView;
import org.pelrirel.android.v6.mvc.view.messages.system.ArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;

/** The inbox's jobs, as the player does them: private threads, system reports and invitations, the notebook. */
public class MessagesJobsTest extends InTheVillage {

    /** The private threads, newest last (the screen lists them newest first: Boris, then Dain). */
    private static final String THREADS = "{\"data\":{\"canPost\":true,\"isLast\":true,\"items\":[{\"id\":2,\"messageId\":38,"
            + "\"playerId\":15,\"playerName\":\"Dain\",\"time\":\"09:40\",\"text\":\"Trade?\",\"isRead\":true},{\"id\":1,\"messageId\":40,"
            + "\"playerId\":12,\"playerName\":\"Boris\",\"time\":\"10:02\",\"text\":\"Hello\",\"isRead\":false}]}}";

    /** Boris's conversation (method 4276), oldest first. */
    private static final String CONVERSATION = "{\"data\":{\"isLast\":true,\"playerName\":\"Boris\",\"items\":[{\"playerId\":7,"
            + "\"playerName\":\"ana\",\"messageId\":39,\"time\":\"09:58\",\"text\":\"Greetings\",\"isRead\":true,\"isMine\":true},"
            + "{\"playerId\":12,\"playerName\":\"Boris\",\"messageId\":40,\"time\":\"10:02\",\"text\":\"Hello\",\"isRead\":true,\"isMine\":false}]}}";

    /**
     * Deletes Boris's checked thread: the delete call must carry his player id 12 inside an object
     * under userIds, and after Yes the reloaded list keeps only Dain.
     */
    @Test
    public void aThreadIsDeletedFromThePrivateMessages() throws Exception {
        // Registered up front so the delete call has an answer whenever the confirmation sends it.
        server.answer("4281", "{\"data\":{\"success\":true}}");
        View threads = selectBorisThread();
        GameSession.tap(threads.findViewById(R.id.msg_delete_btn));
        // The greedy pattern runs from the comma before Boris's item to its closing bracket: in
        // THREADS it matches from ',{"id":1' through 'false}]' and puts ']' in its place, leaving
        // only Dain's item. It is registered before Yes so the reload after the delete gets the
        // shortened list instead of the first answer.
        server.answer("4277", THREADS.replaceFirst(",\\{\"id\":1.*\\}\\]", "]")); // Boris's thread is gone
        // Runs pending main-looper work so the confirmation dialog is added before the test looks
        // it up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the question", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), "Delete the selected messages?"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject delete = GameSession.awaitOnLooper(server, "4281");
        assertNotNull("the delete call", delete);
        // The delete wraps each id as an object, {"userId":12}, unlike the ignore call's plain
        // numbers.
        assertEquals(12, delete.getAsJsonObject("params").getAsJsonArray("userIds").get(0).getAsJsonObject().get("userId").getAsInt());
        // the private messages reload: Dain's thread stays, Boris's leaves the list
        ListView list = GameSession.awaitScreen(game, PrivateMessagesFragment.class).getView().findViewById(R.id.listView);
        // Each settle runs the looper for at least half a second, so the list gets up to a hundred
        // of them to drop Boris's row before the count is checked.
        for (int i = 0; i < 100 && shows(list, "Boris"); i++) {
            settle();
        }
        // Two threads minus Boris's leaves one row.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue("the other thread", shows(list, "Dain"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Sends a message in a conversation long enough to scroll, and checks that the reloaded list
     * ends on the new message with it scrolled into view.
     */
    @Test
    public void aMessageIsSentInTheConversationAndShowsInView() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"privateCount\":1}}");
        // Each built item ends with a comma, so once inserted after '"items":[' the first of
        // CONVERSATION's own items follows it directly; times run from 09:11 to 09:22 and message
        // ids from 1 to 12.
        StringBuilder earlier = new StringBuilder(); // a long conversation: twelve earlier messages, then Boris's last two
        for (int i = 1; i <= 12; i++) {
            earlier.append("{\"playerId\":12,\"playerName\":\"Boris\",\"messageId\":").append(i).append(",\"time\":\"09:")
                    .append(10 + i).append("\",\"text\":\"Earlier ").append(i).append("\",\"isRead\":true,\"isMine\":false},");
        }
        // The twelve go first, so the conversation holds 14 messages; the sent one makes 15, with
        // index 14.
        String conversation = CONVERSATION.replace("\"items\":[", "\"items\":[" + earlier);
        server.answer("4277", THREADS);
        server.answer("4276", conversation);
        server.answer("4282", "{\"data\":{\"success\":true}}");
        // Row 0 of the home list opens the private messages, and that list shows Boris's thread
        // first, so the second click at 0 opens his conversation.
        GameSession.clickListItem(home, 0);
        assertNotNull("the private messages' call", GameSession.awaitOnLooper(server, "4277"));
        GameSession.clickListItem(GameSession.awaitScreen(game, PrivateMessagesFragment.class), 0);
        assertNotNull("the conversation's call", GameSession.awaitOnLooper(server, "4276"));
        // The footer holds the text field and the send button, outside the message rows.
        View footer = GameSession.awaitScreen(game, PrivateConversationFragment.class).getView().findViewById(R.id.footer);
        ((EditText) footer.findViewById(R.id.msg_text_field)).setText("Peace between our villages?");
        // The conversation's text has ']}}' only once, at its end, so the replace appends ana's
        // message 41 as the last item; it is registered before the tap so the reload after sending
        // returns it.
        server.answer("4276", conversation.replace("]}}", ",{\"playerId\":7,\"playerName\":\"ana\",\"messageId\":41,"
                + "\"time\":\"10:05\",\"text\":\"Peace between our villages?\",\"isRead\":true,\"isMine\":true}]}}"));
        GameSession.tap(footer.findViewById(R.id.msg_send_btn));
        JsonObject send = GameSession.awaitOnLooper(server, "4282");
        assertNotNull("the send call", send);
        // The send call addresses Boris by the thread's player id 12 and carries the typed text
        // unchanged.
        assertEquals(12, send.getAsJsonObject("params").get("userId").getAsInt());
        assertEquals("Peace between our villages?", send.getAsJsonObject("params").get("text").getAsString());
        // the conversation reloads with the sent message as its last row, scrolled into view
        ListView messages = GameSession.awaitScreen(game, PrivateConversationFragment.class).getView().findViewById(R.id.listView);
        // Waits, up to 100 settles, until index 14, the fifteenth row, is on screen.
        for (int i = 0; i < 100 && messages.getLastVisiblePosition() < 14; i++) {
            settle();
        }
        assertEquals(15, messages.getAdapter().getCount());
        assertEquals("the last row shows", 14, messages.getLastVisiblePosition());
        // getChildAt counts only the views on screen, so subtracting the first visible position
        // turns adapter index 14 into a child index; with rows 10 to 14 visible it would be child
        // 4.
        View last = messages.getChildAt(14 - messages.getFirstVisiblePosition());
        assertTrue("the sent message", shows(GameSession.assertShows(last), "Peace between our villages?"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Ignores Boris from his checked thread: the ignore call lists his id as a plain number, and
     * after Yes the reload leaves Dain's thread alone in the list.
     */
    @Test
    public void aPlayerIsIgnoredFromThePrivateMessages() throws Exception {
        server.answer("4280", "{\"data\":{\"success\":true}}");
        View threads = selectBorisThread();
        GameSession.tap(threads.findViewById(R.id.msg_ignore_btn));
        // The same shortened answer as in the delete test, again registered before Yes so the
        // reload after the ignore drops Boris.
        server.answer("4277", THREADS.replaceFirst(",\\{\"id\":1.*\\}\\]", "]")); // Boris's thread is gone
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the question", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), "Ignore this player?"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject ignore = GameSession.awaitOnLooper(server, "4280");
        assertNotNull("the ignore call", ignore);
        // Here userIds holds bare numbers, so element 0 is read straight as 12.
        assertEquals(12, ignore.getAsJsonObject("params").getAsJsonArray("userIds").get(0).getAsInt());
        // the private messages reload: Boris's thread leaves the list, Dain's stays
        assertNotNull("the threads reload", GameSession.awaitOnLooper(server, "4277", 2));
        ListView list = GameSession.awaitScreen(game, PrivateMessagesFragment.class).getView().findViewById(R.id.listView);
        for (int i = 0; i < 100 && shows(list, "Boris"); i++) {
            settle();
        }
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is now Dain's, the only thread left.
        assertTrue("the other thread", shows(GameSession.assertShows(GameSession.row(list, 0)), "Dain"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Reports Boris's only message from his conversation: the options mode, the message's
     * checkbox, the report button and Yes must send message id 40.
     */
    @Test
    public void aMessageIsReportedFromTheConversation() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"privateCount\":1}}");
        server.answer("4277", THREADS);
        // A one-message conversation, so row 0 is Boris's Hello, with message id 40.
        server.answer("4276", "{\"data\":{\"isLast\":true,\"playerName\":\"Boris\",\"items\":[{\"playerId\":12,"
                + "\"playerName\":\"Boris\",\"messageId\":40,\"time\":\"10:02\",\"text\":\"Hello\",\"isRead\":true,\"isMine\":false}]}}");
        // An empty data object is enough for the report's answer.
        server.answer("4278", "{\"data\":{}}");
        GameSession.clickListItem(home, 0);
        assertNotNull("the private messages' call", GameSession.awaitOnLooper(server, "4277"));
        GameSession.clickListItem(GameSession.awaitScreen(game, PrivateMessagesFragment.class), 0);
        assertNotNull("the conversation's call", GameSession.awaitOnLooper(server, "4276"));
        View conversation = GameSession.awaitScreen(game, PrivateConversationFragment.class).getView();
        ListView messages = conversation.findViewById(R.id.listView);
        assertTrue("the message's row", shows(GameSession.row(messages, 0), "Hello"));
        // The text field lives in the conversation's footer, so a search scoped to a message row
        // must find none.
        assertNull("a row holds no text field of its own", GameSession.row(messages, 0).findViewById(R.id.msg_text_field));
        // The options button turns on the checkboxes, and the row's box must be checked so the
        // report button has a message to send.
        GameSession.tap(conversation.findViewById(R.id.msg_options_btn));
        GameSession.tap(((CheckBox) GameSession.row(messages, 0).findViewById(R.id.msg_check_box)));
        GameSession.tap(conversation.findViewById(R.id.msg_report_btn));
        GameSession.clickInDialog(game, "Yes");
        JsonObject report = GameSession.awaitOnLooper(server, "4278");
        assertNotNull("the report call", report);
        assertEquals(40, report.getAsJsonObject("params").getAsJsonArray("messageIds").get(0).getAsInt());
        // Lets the report's answer be handled before the error dialog check.
        settle();
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Accepting must send true as param1; the shared steps are in answerInvitation.
     */
    @Test
    public void anAllianceInvitationIsAcceptedFromItsSystemMessage() throws Exception {
        answerInvitation(R.id.accept_invitation, true);
    }

    /**
     * Declining must send false as param1, after the decline question.
     */
    @Test
    public void anAllianceInvitationIsDeclinedFromItsSystemMessage() throws Exception {
        answerInvitation(R.id.decline_invitation, false);
    }

    /**
     * Marks Boris's checked thread as read: the call carries type 1 and his id, and the reloaded
     * list keeps both threads with Boris's unread dot hidden.
     */
    @Test
    public void threadsAreMarkedAsRead() throws Exception {
        server.answer("4279", "{\"data\":{\"success\":true}}");
        View threads = selectBorisThread();
        ListView list = threads.findViewById(R.id.listView);
        // Boris is row 0 and has isRead false in THREADS, so his dot starts visible.
        assertEquals("Boris's thread is unread", View.VISIBLE, GameSession.row(list, 0).findViewById(R.id.msg_unread_msg_dot).getVisibility());
        GameSession.tap(threads.findViewById(R.id.msg_mark_as_read_btn));
        // Every unread flag is turned true, and the answer is registered before Yes so the reload
        // after the call shows Boris as read.
        server.answer("4277", THREADS.replace("\"isRead\":false", "\"isRead\":true"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject read = GameSession.awaitOnLooper(server, "4279");
        assertNotNull("the mark-as-read call", read);
        assertEquals(1, read.getAsJsonObject("params").get("type").getAsInt());
        assertEquals(12, read.getAsJsonObject("params").getAsJsonArray("userIds").get(0).getAsInt());
        // the private messages reload: both threads stay, Boris's without its unread dot
        assertNotNull("the threads reload", GameSession.awaitOnLooper(server, "4277", 2));
        list = GameSession.awaitScreen(game, PrivateMessagesFragment.class).getView().findViewById(R.id.listView);
        // Polls up to 100 settles until row 0's dot stops being visible.
        for (int i = 0; i < 100 && GameSession.row(list, 0).findViewById(R.id.msg_unread_msg_dot).getVisibility() == View.VISIBLE; i++) {
            settle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shows(GameSession.assertShows(GameSession.row(list, 0)), "Boris"));
        // The read state hides the dot as INVISIBLE rather than GONE, so it still takes its space
        // in the row.
        assertEquals("Boris's thread is read", View.INVISIBLE, GameSession.row(list, 0).findViewById(R.id.msg_unread_msg_dot).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Answering No to the delete question must send no delete call and leave both threads in
     * place.
     */
    @Test
    public void noOnADeleteSendsNothingAndTheThreadStays() throws Exception {
        View threads = selectBorisThread();
        GameSession.tap(threads.findViewById(R.id.msg_delete_btn));
        GameSession.clickInDialog(game, "No");
        // Waits 300 ms for a 4281 call and expects none to arrive; no 4281 answer is registered in
        // this test.
        assertNull("a delete call went out", server.await("4281", 300));
        ListView list = GameSession.awaitScreen(game, PrivateMessagesFragment.class).getView().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue("Boris's thread", shows(list, "Boris"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the news from the home list and checks that the archive tab lists its two entries in
     * the answer's order.
     */
    @Test
    public void theNewsArchiveShowsItsRows() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"hasNews\":true}}");
        server.answer("4305", "{\"data\":{\"archiveNews\":[{\"id\":3,\"title\":\"The bridge is rebuilt\",\"date\":\"18.12.2026\"},"
                + "{\"id\":2,\"title\":\"Winter fair\",\"date\":\"10.12.2026\"}]}}");
        GameSession.clickListItem(home, 3); // the news, after the private and the system messages and the notebook
        assertNotNull("the archive's call", GameSession.awaitOnLooper(server, "4305"));
        // The news screen is tabbed, and tab picks out its archive tab by its class.
        Fragment archive = GameSession.tab(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.news.NewsView.class),
                org.pelrirel.android.v6.mvc.view.news.NewsArchiveListView.class);
        ListView rows = archive.getView().findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue("the newest news", shows(GameSession.assertShows(GameSession.row(rows, 0)), "The bridge is rebuilt"));
        assertTrue(shows(GameSession.row(rows, 1), "Winter fair"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Writes a note in an empty notebook and checks the create call's title and text, then checks
     * that the reloaded notebook lists the note.
     */
    @Test
    public void aNoteIsWrittenInTheNotebook() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{}}");
        // With no items the notebook opens straight on the edit screen, as the wait for
        // NotebookEditView below expects.
        server.answer("4283", "{\"data\":{\"isLast\":true}}");
        server.answer("4474", "{\"data\":{}}");
        GameSession.clickListItem(home, 2); // the notebook, after the private and the system messages
        assertNotNull("the notebook's call", GameSession.awaitOnLooper(server, "4283"));
        View note = GameSession.awaitScreen(game, NotebookEditView.class).getView();
        // Swapped in before saving, so the notebook's reload after the create returns the new
        // note, id 9.
        server.answer("4283", "{\"data\":{\"isLast\":true,\"items\":[{\"id\":9,\"title\":\"Scouts\",\"time\":\"11:40\"}]}}");
        ((EditText) note.findViewById(R.id.et_title)).setText("Scouts");
        ((EditText) note.findViewById(R.id.et_content)).setText("Boris moves at dawn");
        // The save button is looked up on the activity, not inside the note's view.
        GameSession.tap(game.findViewById(R.id.save_note));
        JsonObject create = GameSession.awaitOnLooper(server, "4474");
        assertNotNull("the new note's call", create);
        assertEquals("Scouts", create.getAsJsonObject("params").get("title").getAsString());
        assertEquals("Boris moves at dawn", create.getAsJsonObject("params").get("text").getAsString());
        // This second 4283 call is the reload that lists the note.
        assertNotNull("the notebook reloads", GameSession.awaitOnLooper(server, "4283"));
        assertTrue("the note in the notebook", shows(GameSession.awaitScreen(game, NotebookListView.class).getView(), "Scouts"));
    }

    /**
     * Walks from the home list into category 3 of the system messages and opens its army report,
     * checking each call's id in turn.
     */
    @Test
    public void aSystemReportOpensFromItsCategory() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"systemCount\":1}}");
        // The category row's id, 3, is what the category call must send.
        server.answer("4291", "{\"data\":{\"isLast\":true,\"items\":[{\"id\":3,\"type\":\"Armies\",\"time\":\"09:15\",\"isRead\":false}]}}");
        // The item's messageId 77 is what opening its row must send.
        server.answer("4290", "{\"data\":{\"isLast\":true,\"items\":[{\"templateId\":450,\"messageId\":77,\"time\":\"09:15\","
                + "\"isRead\":false,\"data\":{\"locationName\":\"Oakford\",\"text\":\"Your army arrived\"}}]}}");
        server.answer("4483", "{\"data\":{\"holdingName\":\"Oakford\",\"holdingId\":5,\"holdingType\":1,\"army\":[],"
                + "\"resources\":{\"wood\":0,\"iron\":0,\"stone\":0,\"gold\":0}}}");
        GameSession.clickListItem(home, 1);
        assertNotNull("the system messages' call", GameSession.awaitOnLooper(server, "4291"));
        GameSession.clickListItem(GameSession.awaitScreen(game, SystemMessagesView.class), 0);
        JsonObject category = GameSession.awaitOnLooper(server, "4290");
        assertNotNull("the category's call", category);
        assertEquals(3, category.getAsJsonObject("params").get("id").getAsInt());
        Fragment list = GameSession.awaitScreen(game, SystemMessageListFragment.class);
        assertTrue("the report's row", shows(list.getView(), "Oakford"));
        GameSession.clickListItem(list, 0);
        JsonObject open = GameSession.awaitOnLooper(server, "4483");
        assertNotNull("the report's call", open);
        assertEquals(77, open.getAsJsonObject("params").get("messageId").getAsInt());
        assertTrue("the report", shows(GameSession.awaitScreen(game, ArmyArrivalView.class).getView(), "Your army arrived at Oakford."));
    }

    /**
     * Two rows in the Armies category: tapping the taken-colony row first must not get in the way
     * of opening the army report in row 1.
     */
    @Test
    public void aReportOpensAfterATakenColonysMessageIsTapped() throws Exception {
        // Registered before the category opens, though only the second row's tap needs it.
        server.answer("4483", "{\"data\":{\"holdingName\":\"Oakford\",\"holdingId\":5,\"holdingType\":1,\"army\":[],"
                + "\"resources\":{\"wood\":0,\"iron\":0,\"stone\":0,\"gold\":0}}}");
        Fragment list = openSystemCategory(3, "Armies", "{\"templateId\":47,\"messageId\":76,\"time\":\"09:10\","
                + "\"isRead\":false,\"data\":{\"messageKey\":\"message.colony_taken_successfully\",\"locationName\":\"Elmbrook\"}},"
                + "{\"templateId\":450,\"messageId\":77,\"time\":\"09:15\",\"isRead\":false,"
                + "\"data\":{\"locationName\":\"Oakford\",\"text\":\"Your army arrived\"}}");
        GameSession.clickListItem(list, 0); // the taken colony has nothing to open
        GameSession.clickListItem(list, 1);
        JsonObject open = GameSession.awaitOnLooper(server, "4483");
        assertNotNull("the report's call", open);
        // Asserting 77 rather than 76 checks that the call came from the army report's row.
        assertEquals(77, open.getAsJsonObject("params").get("messageId").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * A battle report whose data has an attackerHolding but no defenderHolding must still lay out
     * its row, taking the defender's name from enemyName.
     */
    @Test
    public void aBattleReportWithoutADefenderHoldingShowsInItsCategory() throws Exception {
        Fragment list = openSystemCategory(1, "Military", "{\"templateId\":201,\"messageId\":78,\"time\":\"09:15\",\"isRead\":false,"
                + "\"data\":{\"reportId\":6,\"battleType\":\"siege\",\"isOutgoing\":true,\"isWinner\":true,\"enemyName\":\"Boris\","
                + "\"attackerHolding\":{\"type\":1,\"number\":3},\"resources\":{\"wood\":300,\"iron\":150,\"stone\":75,\"gold\":40},"
                + "\"points\":12,\"militaryPoints\":5}}");
        // No tap follows, so the looper is run to let the row be built before it is read.
        settle();
        View row = GameSession.row(list.getView().findViewById(R.id.listView), 0);
        assertEquals("Boris", GameSession.text(row, R.id.defender_name_text_view));
        assertEquals("300", GameSession.text(row, R.id.wood_text_view));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Saving a note with no title must show the no-title error dialog and send no create call.
     */
    @Test
    public void aNoteWithoutATitleIsNotSaved() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{}}");
        server.answer("4283", "{\"data\":{\"isLast\":true}}");
        GameSession.clickListItem(home, 2);
        assertNotNull("the notebook's call", GameSession.awaitOnLooper(server, "4283"));
        GameSession.awaitScreen(game, NotebookEditView.class);
        // The title is left empty; idling lets the edit screen finish setting up before save is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(game.findViewById(R.id.save_note));
        Fragment error = null;
        // Polls up to 100 times, with 20 ms sleeps, about two seconds in all, for the dialog
        // fragment tagged error_dialog.
        for (int i = 0; i < 100 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = game.getSupportFragmentManager().findFragmentByTag("error_dialog");
            Thread.sleep(20);
        }
        assertNotNull("the refusal is shown", error);
        // The dialog gets its message through the msg_txt argument, which must equal the no-title
        // string.
        assertEquals(game.getString(R.string.notebook_note_no_title_error), error.getArguments().getString("msg_txt"));
        // Waits 100 ms and expects no 4474 call, the create that the previous test awaited.
        assertNull("no note is sent", server.await("4474", 100));
    }

    /**
     * Posts on the alliance tribune: the first load must ask for page 1, and the send call must
     * carry the typed message.
     */
    @Test
    public void aTextIsWrittenOnTheTribune() throws Exception {
        // The isInAlliance flag in the home answer puts the tribune at row 2, where the notebook
        // sits otherwise.
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"isInAlliance\":true,\"tribuneCount\":1}}");
        server.answer("4293", "{\"data\":{\"canPost\":true,\"isLast\":true,\"items\":[{\"player\":\"Boris\",\"userId\":12,"
                + "\"time\":\"07:30\",\"text\":\"Gather at Oakford\",\"isRead\":false,\"isMine\":false}]}}");
        server.answer("4491", "{\"data\":{}}");
        GameSession.clickListItem(home, 2); // the tribune, after the private and the system messages
        JsonObject load = GameSession.awaitOnLooper(server, "4293");
        assertNotNull("the tribune's call", load);
        // param0 1 is the first page; the pull-down test below expects 2 for the next, older page.
        assertEquals(1, load.getAsJsonObject("params").get("param0").getAsInt());
        View tribune = GameSession.awaitScreen(game, TribuneView.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the alliance's text", shows(tribune, "Gather at Oakford"));
        ((EditText) tribune.findViewById(R.id.tribune_announcements_write_message)).setText("On my way");
        GameSession.tap(tribune.findViewById(R.id.tribune_announcements_send_button));
        JsonObject send = GameSession.awaitOnLooper(server, "4491");
        assertNotNull("the text's call", send);
        assertEquals("On my way", send.getAsJsonObject("params").get("message").getAsString());
        settle();
    }

    /**
     * Pulls the tribune list down from its first message, which must ask for page 2, then shows
     * the two older messages along with the newest.
     */
    @Test
    public void olderTribuneMessagesShowWhenTheListIsPulledDown() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"isInAlliance\":true,\"tribuneCount\":1}}");
        // isLast false leaves older messages to fetch.
        server.answer("4293", "{\"data\":{\"canPost\":true,\"isLast\":false,\"items\":[{\"player\":\"Boris\",\"userId\":12,"
                + "\"time\":\"07:30\",\"text\":\"Gather at Oakford\",\"isRead\":true,\"isMine\":false}]}}");
        GameSession.clickListItem(home, 2); // the tribune, after the private and the system messages
        assertNotNull("the tribune's call", GameSession.awaitOnLooper(server, "4293"));
        View tribune = GameSession.awaitScreen(game, TribuneView.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        // Registered before the drag, so the older page's call gets the two earlier messages, from
        // 07:10 and 07:20.
        server.answer("4293", "{\"data\":{\"canPost\":true,\"isLast\":true,\"items\":["
                + "{\"player\":\"Boris\",\"userId\":12,\"time\":\"07:10\",\"text\":\"Bring the rams\",\"isRead\":true,\"isMine\":false},"
                + "{\"player\":\"Boris\",\"userId\":12,\"time\":\"07:20\",\"text\":\"Meet at dawn\",\"isRead\":true,\"isMine\":false}]}}");
        // the player pulls the list down, to the older messages, by the message's time
        ListView list = tribune.findViewById(R.id.listView);
        // The drag starts at the centre of the first row's time label, measured in screen
        // coordinates.
        android.graphics.Rect shown = new android.graphics.Rect();
        list.getChildAt(0).findViewById(R.id.message_time).getGlobalVisibleRect(shown);
        long now = android.os.SystemClock.uptimeMillis();
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        View root = list.getRootView();
        // Touches go to the root view, so they reach the list through the view hierarchy as a
        // finger's would.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 20 ms apart and each 30 px further down, take the finger 120 px below where
        // it started.
        for (int step = 1; step <= 4; step++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20, android.view.MotionEvent.ACTION_MOVE, x, y + step * 30, 0));
        }
        // The finger lifts at 100 ms, at the last move's point, which ends the pull.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, y + 120, 0));
        // The second 4293 call is the older page's.
        JsonObject older = GameSession.awaitOnLooper(server, "4293", 2);
        assertNotNull("the older page's call", older);
        assertEquals(2, older.getAsJsonObject("params").get("param0").getAsInt());
        settle();
        assertTrue("the older page's first message", shows(tribune, "Bring the rams"));
        assertTrue("the older page's second message", shows(tribune, "Meet at dawn"));
        // The first page's message must still show, so the older page is added to the list, not
        // swapped in.
        assertTrue("the newest message", shows(tribune, "Gather at Oakford"));
        GameSession.assertNoErrorDialog(game);
    }

    /** From the system messages' alliance category, Boris's invitation to Iron Guard answered by the button and "Yes". */
    private void answerInvitation(int button, boolean accepted) throws Exception {
        // The invitation's details: Boris, as Leader, invites the player to Iron Guard, which has
        // 14 members.
        server.answer("4286", "{\"data\":{\"inviterId\":12,\"inviter\":\"Boris\",\"inviterPosition\":\"Leader\","
                + "\"alliance\":{\"id\":3,\"name\":\"Iron Guard\",\"members\":14,\"points\":5200,\"militaryPoints\":800}}}");
        // The text of this answer's messages entry is shown as a toast, which is checked at the
        // end.
        server.answer("4284", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"Answer sent to Iron Guard\"}]}}");
        // Category 5, Alliance, with one invitation row whose messageId 81 is what both the open
        // call and the answer call must send.
        Fragment list = openSystemCategory(5, "Alliance", "{\"templateId\":101,\"messageId\":81,\"time\":\"08:00\","
                + "\"isRead\":false,\"data\":{\"inviterPosition\":\"Leader\",\"userName\":\"Boris\"}}");
        // The row's text joins the inviter's position and name from the item's data.
        assertEquals("Invitation to an alliance from Leader Boris",
                GameSession.text(GameSession.row(list.getView().findViewById(R.id.listView), 0), R.id.message_text));
        GameSession.clickListItem(list, 0);
        JsonObject open = GameSession.awaitOnLooper(server, "4286");
        assertNotNull("the invitation's call", open);
        assertEquals(81, open.getAsJsonObject("params").get("id").getAsInt());
        View invitation = GameSession.awaitScreen(game, AllianceInvitationView.class).getView();
        assertTrue("the inviting alliance", shows(invitation, "Iron Guard"));
        assertEquals("Leader Boris invites you to the alliance:", GameSession.text(invitation, R.id.invitation_message));
        // The member count is shown in the view whose id is babysit_account_points.
        assertEquals("14 members", GameSession.text(invitation, R.id.babysit_account_points));
        GameSession.tap(invitation.findViewById(button));
        shadowOf(Looper.getMainLooper()).idle();
        // The question differs by button, so accepted picks the text to look for.
        assertNotNull("the question", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager()).getDialog()
                .getWindow().getDecorView(), accepted ? "Join this alliance?" : "Decline the invitation to this alliance?"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject answer = GameSession.awaitOnLooper(server, "4284");
        assertNotNull("the answer's call", answer);
        assertEquals(81, answer.getAsJsonObject("params").get("messageId").getAsInt());
        // param1 carries the choice: true on accept, false on decline.
        assertEquals(accepted, answer.getAsJsonObject("params").get("param1").getAsBoolean());
        assertEquals("Answer sent to Iron Guard", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    /** The private threads (Boris's and Dain's), in the options mode with Boris's thread checked. */
    private View selectBorisThread() throws Exception {
        // Row 0 of the home list opens the private messages.
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"privateCount\":1}}");
        server.answer("4277", THREADS);
        GameSession.clickListItem(home, 0);
        assertNotNull("the private messages' call", GameSession.awaitOnLooper(server, "4277"));
        View threads = GameSession.awaitScreen(game, PrivateMessagesFragment.class).getView();
        GameSession.tap(threads.findViewById(R.id.msg_options_btn));
        // Boris's thread is row 0, the newest, and its checkbox is tapped only after the options
        // tap.
        GameSession.tap(((CheckBox) GameSession.row(threads.findViewById(R.id.listView), 0).findViewById(R.id.msg_options_check_box)));
        return threads;
    }

    /** Runs the main looper a while, so that the last call's answer is handled before the test ends. */
    static void settle() throws InterruptedException {
        // Each pass runs all due main-looper work and then sleeps 20 ms, so background work has
        // time to post its results; 25 passes take at least half a second.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Whether a text view of the view (or a row of its lists) shows text containing the text. */
    static boolean shows(View view, String text) {
        // A text view matches on a substring, so Boris also matches Leader Boris.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Every adapter row is checked through GameSession.row, not just the children on screen;
        // the null check skips a list that has no adapter yet.
        if (view instanceof ListView && ((AdapterView<?>) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(GameSession.row(list, i), text)) {
                    return true;
                }
            }
        }
        // A ListView is also a ViewGroup, so its on-screen children are searched again here; a
        // match on either path ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Any other view, or a group with no match anywhere below it, shows nothing.
        return false;
    }

    /**
     * An army arrival with loot: each resource amount from the answer shows as plain text in its
     * own view.
     */
    @Test
    public void anArmyArrivalReportShowsItsLoot() throws Exception {
        // Template 450 in the Others category, with only the location in the row's data.
        openSystemMessage(450, "{\"locationName\":\"Oakford\"}", "Your army arrived at Oakford", "4483", "{\"data\":{\"holdingName\":\"Oakford\","
                + "\"holdingId\":5,\"holdingType\":1,\"army\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}],"
                + "\"resources\":{\"wood\":300,\"iron\":150,\"stone\":75,\"gold\":40}}}");
        Fragment report = GameSession.awaitScreen(game, ArmyArrivalView.class);
        assertEquals("Your army arrived at Oakford.", GameSession.text(report, R.id.message_view));
        assertEquals("Looted resources:", GameSession.text(report, R.id.net_worth_points_view));
        assertEquals("300", GameSession.text(report, R.id.army_wood_resource));
        assertEquals("150", GameSession.text(report, R.id.army_iron_resource));
        assertEquals("75", GameSession.text(report, R.id.army_stone_resource));
        assertEquals("40", GameSession.text(report, R.id.army_gold_resource));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * A sitter invitation: its call sends the row's user and invite ids, its screen shows the
     * inviting player and the avatar, and accepting sends playerId 12 with param1 true.
     */
    @Test
    public void aSitterInvitationShowsTheInvitingPlayerAndIsAccepted() throws Exception {
        // The test server serves GameSession.png() under this path, and the returned address goes
        // into avatarURL so the avatar has an image to load.
        String avatar = server.file("/avatars/12.png", GameSession.png());
        JsonObject open = openSystemMessage(480, "{\"userId\":12,\"inviteId\":4,\"userName\":\"Boris\"}",
                "Boris invites you to babysit their account", "4487",
                "{\"data\":{\"userName\":\"Boris\",\"userId\":12,\"avatarURL\":\"" + avatar + "\",\"alliance\":\"North\","
                + "\"allianceId\":3,\"points\":340,\"militaryPoints\":120,\"honor\":15}}");
        // userId and inviteId come from the row's data, not from the message id.
        assertEquals(12, open.getAsJsonObject("params").get("userId").getAsInt());
        assertEquals(4, open.getAsJsonObject("params").get("inviteId").getAsInt());
        Fragment invitation = GameSession.awaitScreen(game, BabysitInvitationView.class);
        assertEquals("Boris", GameSession.text(invitation, R.id.babysit_account_name));
        assertEquals("Alliance: North", GameSession.text(invitation, R.id.babysit_account_alliance));
        assertEquals("Points: 340", GameSession.text(invitation, R.id.babysit_account_points));
        assertEquals("Military points: 120", GameSession.text(invitation, R.id.babysit_account_miliatery_points));
        assertEquals("Honor: 15", GameSession.text(invitation, R.id.babysit_account_honor));
        GameSession.awaitImage(invitation, R.id.babysit_account_img);
        // Registered after the screen opens and before the accept tap.
        server.answer("4285", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"You now sit for Boris\"}]}}");
        GameSession.tap(invitation.getView().findViewById(R.id.accept_invitation));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the question", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), "Babysit this player's account?"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject accept = GameSession.awaitOnLooper(server, "4285");
        assertNotNull("the answer's call", accept);
        assertEquals(12, accept.getAsJsonObject("params").get("playerId").getAsInt());
        assertTrue(accept.getAsJsonObject("params").get("param1").getAsBoolean());
        assertEquals("You now sit for Boris", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * When the answer carries an errorMessage, the screen shows it, hides the button holder and
     * still names the inviting player.
     */
    @Test
    public void aSitterInvitationNoLongerValidShowsItsReasonInPlaceOfItsButtons() throws Exception {
        openSystemMessage(480, "{\"userId\":12,\"inviteId\":4,\"userName\":\"Boris\"}", "Boris invites you to babysit their account",
                "4487", "{\"data\":{\"userName\":\"Boris\","
                + "\"userId\":12,\"points\":340,\"errorMessage\":\"The invitation has expired\"}}");
        Fragment invitation = GameSession.awaitScreen(game, BabysitInvitationView.class);
        assertEquals("The invitation has expired", GameSession.text(invitation, R.id.babysit_invitation_info));
        // GONE, so the holder takes no space.
        assertEquals(View.GONE, invitation.getView().findViewById(R.id.babysit_invitation_btn_holder).getVisibility());
        assertEquals("the inviting player still shows", "Boris", GameSession.text(invitation, R.id.babysit_account_name));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * A free-war message: Declare war first fetches a confirmation text, then Yes sends the
     * declaration for alliance 3, and the footer swaps the button for a declared label.
     */
    @Test
    public void aFreeWarIsDeclaredWithItsConfirmation() throws Exception {
        openSystemMessage(102, "{\"allianceName\":\"North\",\"alliedAllianceName\":\"Iron Guard\"}", "North declared war on Iron Guard", "4486",
                "{\"data\":{\"attacker\":{\"id\":3,\"name\":\"North\",\"members\":14,\"points\":5200,\"militaryPoints\":800},"
                + "\"defender\":{\"id\":7,\"name\":\"Iron Guard\",\"members\":9,\"points\":4100,\"militaryPoints\":650}}}");
        Fragment war = GameSession.awaitScreen(game, FreeWarListView.class);
        assertEquals("North declared war on Iron Guard. You may declare war on North too.", GameSession.text(war, R.id.tv_message));
        assertTrue("the defender's row", shows(war.getView().findViewById(R.id.listView), "Iron Guard"));
        // The button is looked up in the footer by its label.
        View declare = GameSession.labelled(war.getView().findViewById(R.id.footer), "Declare war");
        assertNotNull("the declare button shows", declare);
        // Both answers go in before the tap: the confirmation call comes first, and the
        // declaration only after Yes.
        server.answer("4489", "{\"data\":{\"confirmMessage\":\"Declare war on Iron Guard?\"}}");
        server.answer("4488", "{\"data\":{}}");
        GameSession.tap(declare);
        JsonObject confirmation = GameSession.awaitOnLooper(server, "4489");
        assertNotNull("the confirmation's call", confirmation);
        // Alliance 3 is the attacker, North, the one the message says the player may declare war
        // on.
        assertEquals(3, confirmation.getAsJsonObject("params").get("allianceId").getAsInt());
        assertNotNull("the confirmation's text", GameSession.labelled(
                GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView(), "Declare war on Iron Guard?"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject declared = GameSession.awaitOnLooper(server, "4488");
        assertNotNull("the war's call", declared);
        assertEquals(3, declared.getAsJsonObject("params").get("allianceId").getAsInt());
        assertNotNull("the war declared", GameSession.labelled(war.getView().findViewById(R.id.footer), "Free war declared"));
        assertNull("the declare button is gone", GameSession.labelled(war.getView().findViewById(R.id.footer), "Declare war"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Posts on the tribune through assertPostShows, after checking that the first load asks for
     * page 1.
     */
    @Test
    public void aPostShowsOnTheTribune() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"isInAlliance\":true,\"tribuneCount\":1}}");
        String tribune = "{\"data\":{\"canPost\":true,\"isLast\":true,\"items\":[{\"player\":\"Boris\",\"userId\":12,"
                + "\"time\":\"07:30\",\"text\":\"Gather at Oakford\",\"isRead\":false,\"isMine\":false}]}}";
        server.answer("4293", tribune);
        GameSession.clickListItem(home, 2); // the tribune, after the private and the system messages
        assertEquals(1, GameSession.awaitOnLooper(server, "4293").getAsJsonObject("params").get("param0").getAsInt());
        assertPostShows(TribuneView.class, "4491", "4293", tribune);
    }

    /**
     * The same post check on the announcements, which load with 4294 and send with 4490 instead of
     * the tribune's calls.
     */
    @Test
    public void anAnnouncementShowsInTheAnnouncements() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"isInAlliance\":true,\"announcementCount\":1}}");
        String announcements = "{\"data\":{\"canPost\":true,\"isLast\":true,\"items\":[{\"player\":\"Boris\",\"userId\":12,"
                + "\"time\":\"07:30\",\"text\":\"Gather at Oakford\",\"isRead\":false,\"isMine\":false}]}}";
        server.answer("4294", announcements);
        GameSession.clickListItem(home, 3); // the announcements, after the tribune
        assertEquals(1, GameSession.awaitOnLooper(server, "4294").getAsJsonObject("params").get("param0").getAsInt());
        // The title tells the announcements apart from the tribune, which uses the same write and
        // send views.
        assertEquals("Announcements", GameSession.text(GameSession.awaitScreen(game, AnnouncementsMessagesView.class), R.id.view_title));
        assertPostShows(AnnouncementsMessagesView.class, "4490", "4294", announcements);
    }

    /** Writes "On my way" on the shown tribune or announcements screen; its list reloads with it (the server's answer says it was sent). */
    private void assertPostShows(Class<? extends Fragment> screen, String send, String load, String list) throws Exception {
        // screen is the tribune or the announcements class, and send and load are that screen's
        // own call ids.
        View shown = GameSession.awaitScreen(game, screen).getView();
        assertTrue("the alliance's text", shows(shown, "Gather at Oakford"));
        // A Sent message of type 1 is the send's answer, registered before the tap.
        server.answer(send, "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"Sent\"}]}}");
        // The list's text has '}]}}' only once, at its end, so ana's post, from user 7, is
        // appended as the last item of the reload.
        server.answer(load, list.replace("}]}}", "},{\"player\":\"ana\",\"userId\":7,\"time\":\"07:45\",\"text\":\"On my way\","
                + "\"isRead\":true,\"isMine\":true}]}}"));
        ((EditText) shown.findViewById(R.id.tribune_announcements_write_message)).setText("On my way");
        GameSession.tap(shown.findViewById(R.id.tribune_announcements_send_button));
        JsonObject post = GameSession.awaitOnLooper(server, send);
        assertNotNull("the text's call", post);
        assertEquals("On my way", post.getAsJsonObject("params").get("message").getAsString());
        assertNotNull("the list reloads", GameSession.awaitOnLooper(server, load));
        ListView posts = GameSession.awaitScreen(game, screen).getView().findViewById(R.id.listView);
        // Gives the reloaded rows up to 100 settles to include the post.
        for (int i = 0; i < 100 && !shows(posts, "On my way"); i++) {
            settle();
        }
        assertTrue("the post in the list", shows(posts, "On my way"));
        // The earlier post must still show next to the new one.
        assertTrue(shows(posts, "Gather at Oakford"));
        GameSession.assertNoErrorDialog(game);
    }

    /** Opens the system messages' category of the id and type, its rows answered with the items; returns its list. */
    private Fragment openSystemCategory(int id, String type, String items) throws Exception {
        // Row 1 of the home list opens the system messages, which here hold one category row with
        // the given id and type.
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"systemCount\":1}}");
        server.answer("4291", "{\"data\":{\"isLast\":true,\"items\":[{\"id\":" + id + ",\"type\":\"" + type
                + "\",\"time\":\"08:00\",\"isRead\":false}]}}");
        // items is spliced in as written, so a caller passing several items must separate them
        // with commas itself.
        server.answer("4290", "{\"data\":{\"isLast\":true,\"items\":[" + items + "]}}");
        GameSession.clickListItem(home, 1);
        assertNotNull("the system messages' call", GameSession.awaitOnLooper(server, "4291"));
        GameSession.clickListItem(GameSession.awaitScreen(game, SystemMessagesView.class), 0);
        assertNotNull("the category's call", GameSession.awaitOnLooper(server, "4290"));
        return GameSession.awaitScreen(game, SystemMessageListFragment.class);
    }

    /** Opens the system message of the template (its category's only row, reading the row's text); its call, answered with the answer, is returned. */
    private JsonObject openSystemMessage(int templateId, String data, String row, String method, String answer) throws Exception {
        // The message's own answer goes in first, since the row's tap sends its call at once.
        server.answer(method, answer);
        // The category is always 4, Others, and the messageId is always 90, the id each opening
        // call must send.
        Fragment list = openSystemCategory(4, "Others", "{\"templateId\":" + templateId + ",\"messageId\":90,"
                + "\"time\":\"08:00\",\"isRead\":false,\"data\":" + data + "}");
        // The row's text is checked before the tap, so a wrong row fails here rather than at the
        // call.
        assertEquals(row, GameSession.text(GameSession.row(list.getView().findViewById(R.id.listView), 0), R.id.message_text));
        GameSession.clickListItem(list, 0);
        JsonObject open = GameSession.awaitOnLooper(server, method);
        assertNotNull("the message's call", open);
        assertEquals(90, open.getAsJsonObject("params").get("messageId").getAsInt());
        return open;
    }
}
