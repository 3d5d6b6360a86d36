package org.pelrirel.android.v6.mvc.entity.crafting;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the scrap data.
 */
public class ScrapEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
