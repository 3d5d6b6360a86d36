package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the syla tra data.
 */
public class SylaTraEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
