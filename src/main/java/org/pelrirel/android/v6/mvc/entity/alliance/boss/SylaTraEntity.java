/*
 * Carries the whole syla tra answer in final fields that the constructor fills once: the summon
 * state (fragments needed and available, whether summoning is allowed, whether the player has
 * rights), the active boss, and one holder per tab. The tab holders are AttackBossTabInfo,
 * DonateTabInfo, AttacksTabInfo and RewardsTabInfo.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the syla tra data: the alliance boss, the fragments needed to summon it and
 * its four tabs (each may be absent, null).
 */
public class SylaTraEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final int neededFragments;
	private final int availableFragments;
	/**
	 * rules is plain text here, unlike the Rules object that AttackBossTabInfo holds.
	 */
	private final String rules;
	private final boolean canSummon;
	private final boolean hasRights;
	private final int activeBossType;
	private final String activeBossName;
	private final AttackBossTabInfo attackTabInfo;
	private final DonateTabInfo donateTabInfo;
	private final AttacksTabInfo attacksTabInfo;
	private final RewardsTabInfo rewardsTabInfo;

	/**
	 * Stores the eleven arguments in the order the fields are declared, with no checks and no
	 * copies.
	 */
	public SylaTraEntity(int neededFragments, int availableFragments, String rules, boolean canSummon,
			boolean hasRights, int activeBossType, String activeBossName, AttackBossTabInfo attackTabInfo,
			DonateTabInfo donateTabInfo, AttacksTabInfo attacksTabInfo, RewardsTabInfo rewardsTabInfo) {
		this.neededFragments = neededFragments;
		this.availableFragments = availableFragments;
		this.rules = rules;
		this.canSummon = canSummon;
		this.hasRights = hasRights;
		this.activeBossType = activeBossType;
		this.activeBossName = activeBossName;
		this.attackTabInfo = attackTabInfo;
		this.donateTabInfo = donateTabInfo;
		this.attacksTabInfo = attacksTabInfo;
		this.rewardsTabInfo = rewardsTabInfo;
	}

	public int getNeededFragments() {
		return neededFragments;
	}

	public int getAvailableFragments() {
		return availableFragments;
	}

	public String getRules() {
		return rules;
	}

	/**
	 * The boolean getters use the get prefix, not is, so callers read them as getCanSummon and
	 * getHasRights.
	 */
	public boolean getCanSummon() {
		return canSummon;
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public int getActiveBossType() {
		return activeBossType;
	}

	public String getActiveBossName() {
		return activeBossName;
	}

	public AttackBossTabInfo getAttackTabInfo() {
		return attackTabInfo;
	}

	public DonateTabInfo getDonateTabInfo() {
		return donateTabInfo;
	}

	public AttacksTabInfo getAttacksTabInfo() {
		return attacksTabInfo;
	}

	public RewardsTabInfo getRewardsTabInfo() {
		return rewardsTabInfo;
	}
}
