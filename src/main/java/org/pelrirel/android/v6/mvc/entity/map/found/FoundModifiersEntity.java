package org.pelrirel.android.v6.mvc.entity.map.found;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found modifiers data.
 */
public class FoundModifiersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String terrainId;
}
