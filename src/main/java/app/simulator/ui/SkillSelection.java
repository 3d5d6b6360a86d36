package app.simulator.ui;

/**
 * Holds the generals fragment together with the side flag it was created for.
 */
public final class SkillSelection {
    public final SimulatorFragment2 skillsFragment;
    /**
     * Both fields are final; another side needs a new instance.
     */
    public final boolean attackerSide;
    
    public SkillSelection(SimulatorFragment2 fragment, boolean isAttacker) {
        this.skillsFragment = fragment;
        this.attackerSide = isAttacker;
    }
}
