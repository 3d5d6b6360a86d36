/*
 * Handles clicks on the password screen's previous and next buttons. The layout is disabled first,
 * then previous closes the view, next submits the password, and a click from any other view
 * re-enables the layout.
 */
package app.login.register;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.login.callbacks.LoginRegistrationController;

public final class PasswordButtonListener extends AbstractView<LoginRegistrationPassEntity, LoginRegistrationController>.SafeClickListener
{
	public final PasswordRegisterFragment fragment;

	public PasswordButtonListener(PasswordRegisterFragment f)
	{
		// The inner-class base needs the enclosing fragment instance, which is why super is
		// qualified.
		f.super();
		fragment = f;
	}

	@Override
	public final void onSafeClick(View v)
	{
		fragment.disableLayout();
		if(v.getId() == R.id.bPrevious)
		{
			fragment.closeView();
		} else
		if(v.getId() == R.id.bNext)
		{
			PasswordRegisterFragment.submitPassword(fragment);
		} else
		{
			fragment.enableLayout();
		}
	}
	
}
