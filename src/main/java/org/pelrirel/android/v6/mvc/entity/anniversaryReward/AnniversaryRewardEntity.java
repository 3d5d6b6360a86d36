package org.pelrirel.android.v6.mvc.entity.anniversaryReward;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the anniversary reward data.
 */
public class AnniversaryRewardEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
