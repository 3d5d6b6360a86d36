package org.pelrirel.android.v6.mvc.entity.onlineReward;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the online reward V6 data.
 */
public class OnlineRewardV6Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
