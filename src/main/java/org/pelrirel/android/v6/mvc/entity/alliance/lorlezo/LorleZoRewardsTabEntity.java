package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the lorle zo rewards tab: the army reward, the resource rewards, the item
 * rewards and whether they were claimed. A part the answer lacks stays null.
 */
public class LorleZoRewardsTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ImperialItem army;
	private ImperialItem[] resources;
	private ImperialItem[] items;
	private Boolean claimed;

	public void setArmy(ImperialItem army) {
		this.army = army;
	}

	/**
	 * The army reward, shown as the single item.
	 */
	public ImperialItem getSingleItem() {
		return army;
	}

	public void setResources(ImperialItem[] resources) {
		this.resources = resources;
	}

	/**
	 * The resource rewards, shown after the items.
	 */
	public ImperialItem[] getExtraItems() {
		return resources;
	}

	public void setItems(ImperialItem[] items) {
		this.items = items;
	}

	public ImperialItem[] getItems() {
		return items;
	}

	public void setClaimed(boolean claimed) {
		this.claimed = claimed;
	}

	/**
	 * Whether the rewards were already claimed; null when the answer does not say.
	 */
	public Boolean getAlreadyTaken() {
		return claimed;
	}
}
