/*
 * A final presenter with no members of its own; the forwarding callbacks feed its inherited
 * updateListener.
 */
package messages3;

import app.mvc.model.BasePresenter;

public final class MessagesController extends BasePresenter {
}
