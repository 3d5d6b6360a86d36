/*
 * Holds the terms-of-use and privacy-policy texts sent by the server. getTerms returns termsOfUse,
 * while privacyPolicy has only a setter and is read through its public field.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the terms of use data.
 */
public class TermsOfUseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String privacyPolicy;
	public String termsOfUse;
	private String text;

	public String getTerms() {
		return termsOfUse;
	}

	public String getText() {
		return text;
	}

	public void setTermsOfUse(String termsOfUse) {
		this.termsOfUse = termsOfUse;
	}

	public void setPrivacyPolicy(String privacyPolicy) {
		this.privacyPolicy = privacyPolicy;
	}
}
