/*
 * Holds the confirm-email answer as plain mutable fields: the email, whether it is confirmed,
 * whether the email was changed and an hours value. Each field is read and written through its own
 * accessors, with no checks on the values.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the confirm email data.
 */
public class ConfirmEmailEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String email;
	public boolean isConfirmed;

	public void setConfirmed(boolean isConfirmed) {
		this.isConfirmed = isConfirmed;
	}

	/**
	 * Both isHasChangeEmail and getHasChangeEmail return this same field, so either name gives the
	 * same value.
	 */
	private boolean hasChangeEmail;

	public boolean isHasChangeEmail() {
		return hasChangeEmail;
	}

	public void setHasChangeEmail(boolean hasChangeEmail) {
		this.hasChangeEmail = hasChangeEmail;
	}

	private int hoursIncome;

	public int getHoursIncome() {
		return hoursIncome;
	}

	public void setHoursIncome(int hoursIncome) {
		this.hoursIncome = hoursIncome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean getHasChangeEmail() {
		return hasChangeEmail;
	}

	public boolean getIsConfirmed() {
		return isConfirmed;
	}
}
