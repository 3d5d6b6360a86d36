package org.pelrirel.android.v6.mvc.entity.deferredDiamondsOffer;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the deferred diamonds data.
 */
public class DeferredDiamondsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
