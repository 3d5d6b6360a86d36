package org.pelrirel.android.v6.mvc.entity.village;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance holding data.
 */
public class AllianceHoldingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
