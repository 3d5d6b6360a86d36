/*
 * Holds ranking rows, a last-page flag and invite progress, and compares RankingItem rows by
 * playerId alone. It keeps two separate arrays: the public rankingItems, returned by
 * getRankingItems, and the private rankingList, used by setRankingList and getRankingList.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingEntity extends BaseEntity {

	private static final long serialVersionUID = 7161387270678206902L;

	public RankingItem[] rankingItems;
	public boolean isLastPage;
	public InviteProgressEntity inviteProgress;

	public static class RankingItem implements Serializable {

		private static final long serialVersionUID = 1632073262922787366L;

		public int rank;
		public String name;
		public String avatarUrl;
		public int ioLevel;
		public int playerId;

		/**
		 * Compares only playerId; rank, name, avatarUrl and ioLevel are ignored.
		 */
		@Override
		public boolean equals(Object o) {

			if (o == null)
				return false;
			int id = ((RankingItem) o).playerId;
			return playerId == id;
		}

		@Override
		public int hashCode() {
			// The hash is playerId itself, so an item with playerId 42 hashes to 42, which matches
			// equals.
			return playerId;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setIoLevel(int ioLevel) {
			this.ioLevel = ioLevel;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setPlayerId(int playerId) {
			this.playerId = playerId;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public String getName() {
			return name;
		}
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setInviteProgress(InviteProgressEntity inviteProgress) {
		this.inviteProgress = inviteProgress;
	}

	public InviteProgressEntity getInviteProgress() {
		return inviteProgress;
	}

	public boolean isLastPage() {
		return isLastPage;
	}

	/**
	 * Independent of rankingItems: setRankingList never writes rankingItems, so getRankingItems
	 * does not return this array.
	 */
	private RankingItem[] rankingList;

	public void setRankingList(RankingItem[] rankingList) {
		this.rankingList = rankingList;
	}

	public RankingItem[] getRankingList() {
		return rankingList;
	}

	public RankingItem[] getRankingItems() {
		return rankingItems;
	}
}
