package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the army info data.
 */
public class ArmyInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
