package org.pelrirel.android.v6.mvc.entity.market;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the merchant data.
 */
public class MerchantEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
