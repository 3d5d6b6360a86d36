package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

/**
 * All behaviour comes from CydaRioBaseFragment; the class only tells tab titles apart.
 */
public class MilitaryCydaRioFragment extends
		CydaRioBaseFragment {
}
