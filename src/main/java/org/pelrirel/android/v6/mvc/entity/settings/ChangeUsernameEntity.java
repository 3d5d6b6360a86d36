package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the change username data.
 */
public class ChangeUsernameEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
