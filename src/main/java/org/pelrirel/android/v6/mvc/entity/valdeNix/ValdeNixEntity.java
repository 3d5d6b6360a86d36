package org.pelrirel.android.v6.mvc.entity.valdeNix;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the valde nix data.
 */
public class ValdeNixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
