package org.pelrirel.android.v6.mvc.entity.specialOffers;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the drawing down offer data.
 */
public class DrawingDownOfferEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
