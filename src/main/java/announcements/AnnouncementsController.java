package announcements;

/**
 * What an announcements screen (the alliance messages board or the tribune) asks of its
 * presenter: pages, sending, and the player actions of a line.
 */
public interface AnnouncementsController {

    /** Loads a further page; it goes to the screen, which adds it to the list. */
    void loadPage(int page);

    /** Posts a message on the board. */
    void sendMessage(String message);

    /** Invites the player to the alliance. */
    void invite(int userId);

    /** Opens the player's dialog. */
    void openPlayer(int userId);

    /** The page came back empty with a notice: the board is opened again from its first page. */
    void handleEmptyResult();
}
