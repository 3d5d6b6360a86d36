package org.pelrirel.android.v6.mvc.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the shop regular data.
 */
public class ShopRegularEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
