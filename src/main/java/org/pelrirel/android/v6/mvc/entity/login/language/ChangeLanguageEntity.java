/*
 * Result of changing the language: a success flag with a setter but no getter, so it is read
 * through the public field.
 */
package org.pelrirel.android.v6.mvc.entity.login.language;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ChangeLanguageEntity extends BaseEntity {
	private static final long serialVersionUID = -7325148594015355403L;
	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
