package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the stillfront id data.
 */
public class StillfrontIdEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
