/*
 * Holds a claimed barbarian offer's result: a success flag, a multiplier and four resource rewards
 * as long values.
 */
package org.pelrirel.android.v6.mvc.entity.barbarians;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianSpecialOfferClaimedEntity extends BaseEntity {

	public boolean isSuccessful;
	public int multiplier;
	public long woodReward;
	public long stoneReward;
	public long ironReward;
	public long goldReward;
}
