/*
 * Carries the attack tab of the alliance boss answer (SylaTraEntity) in final fields that the
 * constructor fills once and the getters return unchanged. points and initialPoints are both
 * longs, so a view can set the boss's remaining points against its starting points.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import java.io.Serializable;

/**
 * The attack tab: the boss's points left of its initial points, the time left and who may attack.
 */
public class AttackBossTabInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long points;
	private final long initialPoints;
	private final long timeLeft;
	private final Rules rules;
	private final int targetType;
	private final int userId;
	private final String attackNotAllowedMessage;

	/**
	 * Stores each argument as given, with no checks, so a null rules or message passes straight
	 * through to its getter.
	 */
	public AttackBossTabInfo(long points, long initialPoints, long timeLeft, Rules rules, int targetType, int userId, String attackNotAllowedMessage) {
		this.points = points;
		this.initialPoints = initialPoints;
		this.timeLeft = timeLeft;
		this.rules = rules;
		this.targetType = targetType;
		this.userId = userId;
		this.attackNotAllowedMessage = attackNotAllowedMessage;
	}

	public long getPoints() {
		return points;
	}

	public long getInitialPoints() {
		return initialPoints;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public Rules getRules() {
		return rules;
	}

	public int getTargetType() {
		return targetType;
	}

	public int getUserId() {
		return userId;
	}

	public String getAttackNotAllowedMessage() {
		return attackNotAllowedMessage;
	}
}
