package org.pelrirel.android.v6.mvc.entity.governments;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the governments bonus effects data.
 */
public class GovernmentsBonusEffectsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String[] positiveBonuses;

	public String[] negativeBonuses;

	/**
	 * The positive and negative bonuses' explanations, as one bulleted text each.
	 */
	public String positiveInfo;

	public String negativeInfo;

	public long leftTime;

	public int availableDiamonds;

	public int pricePositive;

	public int priceNegative;

	public boolean hasActiveBonuses;
}
