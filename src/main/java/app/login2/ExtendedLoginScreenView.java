/*
 * Login screen view whose subclasses must also handle an explicit login request.
 */
package app.login2;

public abstract class ExtendedLoginScreenView extends LoginScreenView {
	public abstract void onLoginRequested();
}
