package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import java.io.Serializable;

/**
 * The attacks tab: the members' attacks on the boss.
 */
public class AttacksTabInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final AttackItem[] attacks;

	public AttacksTabInfo(AttackItem[] attacks) {
		this.attacks = attacks;
	}

	public AttackItem[] getAttacks() {
		return attacks;
	}
}
