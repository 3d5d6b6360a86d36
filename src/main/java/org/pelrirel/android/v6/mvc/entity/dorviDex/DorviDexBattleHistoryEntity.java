/*
 * Holds one page of the battle history: the BattleHistoryItem entries of that page and the
 * PagerData that describes the paging, both fixed by the constructor.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with one page of the battle history.
 */
public class DorviDexBattleHistoryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final BattleHistoryItem[] list;
	private final PagerData pagerData;

	public DorviDexBattleHistoryEntity(BattleHistoryItem[] list, PagerData pagerData) {
		this.list = list;
		this.pagerData = pagerData;
	}

	public BattleHistoryItem[] getList() {
		return list;
	}

	public PagerData getPagerData() {
		return pagerData;
	}
}
