package org.pelrirel.android.v6.mvc.entity.onlineReward;

import java.io.Serializable;
import java.util.Collection;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the online reward V6 data.
 */
public class OnlineRewardV6Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int diamonds;
	private int diamondsTimeLeft;
	private int gold;
	private int wood;
	private int iron;
	private int stone;
	private Collection<? extends ImperialItem> items;

	public int getDiamonds() {
		return diamonds;
	}

	public int getDiamondsTimeLeft() {
		return diamondsTimeLeft;
	}

	public int getGold() {
		return gold;
	}

	public int getWood() {
		return wood;
	}

	public int getIron() {
		return iron;
	}

	public int getStone() {
		return stone;
	}

	public Collection<? extends ImperialItem> getItems() {
		return items;
	}

	/**
	 * One imperial item of the server data.
	 */
	public static class ImperialItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
