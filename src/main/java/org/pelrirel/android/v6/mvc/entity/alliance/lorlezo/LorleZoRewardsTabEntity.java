package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the lorle zo rewards tab data.
 */
public class LorleZoRewardsTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
