/*
 * Immutable snapshot of the player's dungeon state, filled in one pass by a fourteen-argument
 * constructor and read back through plain getters. Values are stored as passed with no checks, so
 * hits may exceed maxHits. secsLeft is a fixed count taken when the object was built and does not
 * count down on its own.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.alliance.boss.Rules;

/**
 * The player's dungeon: level, attack mode, hits left and bought, the time left and the target.
 */
public class UserDungeonInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int dungeonLevel;
	private final int attackType;
	private final int mode;
	private final int payedHitPrice;
	private final boolean canBuyHits;
	private final boolean hasSimulation;
	/**
	 * hits and maxHits are independent. A ratio such as hits / maxHits must guard against maxHits
	 * being zero.
	 */
	private final int hits;
	private final int maxHits;
	/**
	 * Seconds remaining when the object was built. Code that shows a timer has to subtract the
	 * elapsed time itself.
	 */
	private final long secsLeft;
	private final long availableDiamonds;
	private final String userName;
	/**
	 * Held by reference and may be null.
	 */
	private final Rules info;
	private final int targetType;
	private final int targetId;

	/**
	 * Arguments follow the field order. Several neighbouring parameters share a type (four ints at
	 * the start, two ints before secsLeft, two longs, two ints at the end), so swapped arguments
	 * compile without error.
	 */
	public UserDungeonInfo(int dungeonLevel, int attackType, int mode, int payedHitPrice,
			boolean canBuyHits, boolean hasSimulation, int hits, int maxHits, long secsLeft,
			long availableDiamonds, String userName, Rules info, int targetType, int targetId) {
		this.dungeonLevel = dungeonLevel;
		this.attackType = attackType;
		this.mode = mode;
		this.payedHitPrice = payedHitPrice;
		this.canBuyHits = canBuyHits;
		this.hasSimulation = hasSimulation;
		this.hits = hits;
		this.maxHits = maxHits;
		this.secsLeft = secsLeft;
		this.availableDiamonds = availableDiamonds;
		this.userName = userName;
		this.info = info;
		this.targetType = targetType;
		this.targetId = targetId;
	}

	public int getDungeonLevel() {
		return dungeonLevel;
	}

	public int getAttackType() {
		return attackType;
	}

	public int getMode() {
		return mode;
	}

	public int getPayedHitPrice() {
		return payedHitPrice;
	}

	public boolean getCanBuyHits() {
		return canBuyHits;
	}

	public boolean getHasSimulation() {
		return hasSimulation;
	}

	public int getHits() {
		return hits;
	}

	public int getMaxHits() {
		return maxHits;
	}

	public long getSecsLeft() {
		return secsLeft;
	}

	public long getAvailableDiamonds() {
		return availableDiamonds;
	}

	public String getUserName() {
		return userName;
	}

	public Rules getInfo() {
		return info;
	}

	public int getTargetType() {
		return targetType;
	}

	public int getTargetId() {
		return targetId;
	}
}
