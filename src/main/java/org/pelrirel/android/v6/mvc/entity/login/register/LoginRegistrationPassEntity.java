/*
 * Result of checking a password during registration, carrying only an isValid flag with a getter
 * and setter on top of BaseEntity.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginRegistrationPassEntity extends BaseEntity {
	private static final long serialVersionUID = 1105363427147140042L;
	public boolean isValid;

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
}
