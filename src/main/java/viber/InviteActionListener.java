package viber;

/**
 * The screen that the invite list of InviteFriendsTab reports row actions to: InviteFriendsTab
 * itself, which the adapter casts it back to for sending or resending an invite.
 */
public interface InviteActionListener {
}
