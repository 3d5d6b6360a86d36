package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

/**
 * Adds nothing to CydaRioTabsFragment; its tabs come from createTabAdapter.
 */
public class CydaRioTabsSecondary extends CydaRioTabsFragment {
}
