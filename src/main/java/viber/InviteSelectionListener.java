package viber;

/**
 * The screen that an invite list adapter reports taps to: ViberInviteView, which the adapter
 * casts it back to when a friend row is ticked or unticked.
 */
public interface InviteSelectionListener {
}
