/*
 * Holds four resource amounts, gold, iron, stone and wood, as public int fields with getters and
 * setters; each is a signed 32-bit value and is zero until set.
 */
package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the simple resources data.
 */
public class SimpleResourcesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int gold;
	public int iron;
	public int stone;
	public int wood;

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setStone(int stone) {
		this.stone = stone;
	}

	public void setIron(int iron) {
		this.iron = iron;
	}

	public void setWood(int wood) {
		this.wood = wood;
	}

	public int getGold() {
		return gold;
	}

	public int getIron() {
		return iron;
	}

	public int getStone() {
		return stone;
	}

	public int getWood() {
		return wood;
	}
}
