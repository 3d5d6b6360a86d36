/*
 * Holds everything the attack screen shows: the player's dungeon info, the fortress level, the
 * fortress general, its development researches, the attacking army and the garrison army as
 * ArmyItem arrays, resources, the player's rewards and whether an attack is allowed. All nine
 * values are final, set once by the constructor in parameter order and exposed by one getter each;
 * nothing is computed.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;

/**
 * Server answer with the dorvi dex attack screen: the player's dungeon, the fortress and its general and researches, both armies, the win and the rewards.
 */
public class DorviDexAttackEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final UserDungeonInfo userDungeonInfo;
	private final int fortressLevel;
	private final RalleNexGeneralsEntity.General general;
	private final BarbarianDevelopmentResearch[] developmentResearches;
	/**
	 * Both army arrays are kept as the same references passed in, so changes to them after
	 * construction show through the getters.
	 */
	private final ArmyItem[] attackingArmy;
	private final ArmyItem[] attackingArmyGarison;
	private final Resources resources;
	private final UserRewards userRewards;
	/**
	 * Fixed at construction, so a change in the answer needs a new entity.
	 */
	private final boolean canAttack;

	public DorviDexAttackEntity(UserDungeonInfo userDungeonInfo, int fortressLevel,
			RalleNexGeneralsEntity.General general, BarbarianDevelopmentResearch[] developmentResearches,
			ArmyItem[] attackingArmy, ArmyItem[] attackingArmyGarison, Resources resources,
			UserRewards userRewards, boolean canAttack) {
		this.userDungeonInfo = userDungeonInfo;
		this.fortressLevel = fortressLevel;
		this.general = general;
		this.developmentResearches = developmentResearches;
		this.attackingArmy = attackingArmy;
		this.attackingArmyGarison = attackingArmyGarison;
		this.resources = resources;
		this.userRewards = userRewards;
		this.canAttack = canAttack;
	}

	public UserDungeonInfo getUserDungeonInfo() {
		return userDungeonInfo;
	}

	public int getFortressLevel() {
		return fortressLevel;
	}

	public RalleNexGeneralsEntity.General getGeneral() {
		return general;
	}

	public BarbarianDevelopmentResearch[] getDevelopmentResearches() {
		return developmentResearches;
	}

	public ArmyItem[] getAttackingArmy() {
		return attackingArmy;
	}

	public ArmyItem[] getAttackingArmyGarison() {
		return attackingArmyGarison;
	}

	public Resources getResources() {
		return resources;
	}

	public UserRewards getUserRewards() {
		return userRewards;
	}

	public boolean getCanAttack() {
		return canAttack;
	}
}
