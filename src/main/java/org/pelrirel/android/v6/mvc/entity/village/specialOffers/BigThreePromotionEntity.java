package org.pelrirel.android.v6.mvc.entity.village.specialOffers;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the big three promotion data.
 */
public class BigThreePromotionEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
