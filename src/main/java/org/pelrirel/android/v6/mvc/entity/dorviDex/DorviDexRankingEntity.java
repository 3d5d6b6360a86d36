/*
 * Holds one page of the ranking: the DorviDexRankingItem rows and a RankingPagerData, both fixed
 * by the constructor; getRankingPagerData returns the latter.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with one page of the dorvi dex ranking.
 */
public class DorviDexRankingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final DorviDexRankingItem[] list;
	private final RankingPagerData pagerData;

	public DorviDexRankingEntity(DorviDexRankingItem[] list, RankingPagerData pagerData) {
		this.list = list;
		this.pagerData = pagerData;
	}

	public DorviDexRankingItem[] getList() {
		return list;
	}

	public RankingPagerData getRankingPagerData() {
		return pagerData;
	}
}
