package org.pelrirel.android.v6.mvc.entity.gdpr;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the marketing data.
 */
public class MarketingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
