package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

/**
 * The controller of a tech tree that CydaRioView asks for the requirements of one item at one level.
 */
public interface RequirementsLoader {

	void loadRequirements(int id, int level);
}
