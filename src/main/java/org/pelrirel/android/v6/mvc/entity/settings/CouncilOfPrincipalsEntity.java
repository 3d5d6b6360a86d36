package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the council of principals data.
 */
public class CouncilOfPrincipalsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
