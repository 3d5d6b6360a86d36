package org.pelrirel.android.v6.mvc.entity.market;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the my offers data.
 */
public class MyOffersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
