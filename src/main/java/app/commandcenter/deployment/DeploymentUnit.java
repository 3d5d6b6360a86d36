/*
 * Read-only view of one unit as the deployment screen shows it: its stats, plus how many are on
 * the field and how many are garrisoned.
 */
package app.commandcenter.deployment;

public interface DeploymentUnit {
	int getAttack();

	int getCarryingCapacity();

	int getGarrisonedCount();

	String getDescription();

	int getHitPoints();

	String getName();

	int getOnFieldCount();

	double getPillageStrength();

	double getSpeed();

	double getUpkeep();

	String getType();
}
