/*
 * Keeps a SkillsFragment and a boolean flag as a SkillsAdapter listener.
 */
package app.simulator;

public final class SimulatorSideCallback implements SkillsFragment.SkillsAdapter.SkillsListener {

	public final SkillsFragment owner;
	public final boolean flag;

	public SimulatorSideCallback(SkillsFragment owner, boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}
}
