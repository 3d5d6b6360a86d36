package org.pelrirel.android.v6.mvc.entity.dorviDex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the dorvi dex ranking data.
 */
public class DorviDexRankingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
