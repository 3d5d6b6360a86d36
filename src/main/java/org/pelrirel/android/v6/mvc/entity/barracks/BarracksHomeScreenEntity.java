/*
 * Holds barracks home screen state: the barracks type, an upgrade flag and a training count.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksHomeScreenEntity extends BaseEntity {

	private static final long serialVersionUID = 8235272721192115754L;
	public int barrackType;
	public boolean canUpgrade;
	public int trainingCount;
}
