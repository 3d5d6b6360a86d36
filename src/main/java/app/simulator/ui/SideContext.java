/*
 * Pairs a ParametersFragment with a side flag; ParameterClickListener reads both from the adapter.
 */
package app.simulator.ui;

public final class SideContext {
    public final ParametersFragment fragment;
    public final boolean isAttacker;

    public SideContext(ParametersFragment fragment, boolean isAttacker) {
        this.fragment = fragment;
        this.isAttacker = isAttacker;
    }
}
