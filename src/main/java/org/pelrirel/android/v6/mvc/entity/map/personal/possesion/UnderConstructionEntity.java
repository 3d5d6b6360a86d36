package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the under construction data.
 */
public class UnderConstructionEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
