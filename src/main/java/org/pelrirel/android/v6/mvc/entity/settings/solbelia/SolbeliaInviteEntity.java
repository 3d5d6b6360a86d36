package org.pelrirel.android.v6.mvc.entity.settings.solbelia;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the solbelia invite data.
 */
public class SolbeliaInviteEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
