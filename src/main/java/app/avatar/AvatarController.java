/*
 * A final presenter with no members of its own; AvatarUpdateCallback reads the updateListener it
 * inherits.
 */
package app.avatar;

import app.mvc.model.BasePresenter;

public final class AvatarController extends BasePresenter {
}
