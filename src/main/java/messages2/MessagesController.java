/*
 * Adds no members to BasePresenter; MessageMissionsCallback uses its inherited updateListener and
 * callback.
 */
package messages2;

import app.mvc.model.BasePresenter;

public final class MessagesController extends BasePresenter {
}
