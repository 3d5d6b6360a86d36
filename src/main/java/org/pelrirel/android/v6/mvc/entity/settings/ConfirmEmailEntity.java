package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the confirm email data.
 */
public class ConfirmEmailEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String email;
	public boolean isConfirmed;
}
