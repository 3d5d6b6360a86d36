package org.pelrirel.android.v6.mvc.entity.dorviDex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the dorvi dex attack data.
 */
public class DorviDexAttackEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
