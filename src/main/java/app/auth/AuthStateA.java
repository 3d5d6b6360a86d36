/*
 * A BasePresenter subclass that declares no members of its own.
 */
package app.auth;

import app.mvc.model.BasePresenter;

public final class AuthStateA extends BasePresenter {
}
