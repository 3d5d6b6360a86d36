/*
 * Result of checking an email during registration: whether it is valid, plus privacy policy and
 * terms-of-use strings. All three have getters but no setters, so they are filled through the
 * public fields.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginRegistrationEmailEntity extends BaseEntity {
	private static final long serialVersionUID = -3734602505791109167L;
	public boolean isValid;
	public String privacyPolicy;
	public String termsOfUse;

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public String getTermsOfUse() {
		return termsOfUse;
	}

	public boolean isValid() {
		return isValid;
	}
}
