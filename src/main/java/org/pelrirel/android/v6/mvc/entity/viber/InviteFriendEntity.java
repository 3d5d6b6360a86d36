/*
 * Groups an array of contacts, a reward made of four resource amounts, a last-page flag and an
 * invite progress object, each held in a public field that its setter stores and its getter
 * returns unchanged. The nested InviteEntity and InvitationReward are Serializable, so they can
 * travel along with the outer object.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InviteFriendEntity extends BaseEntity {

	private static final long serialVersionUID = -2769420547207596044L;

	public InviteEntity[] inviteEntities;
	public InvitationReward invitationReward;
	public boolean isLastPage;
	public InviteProgressEntity inviteProgress;

	/**
	 * A contact's identity is its viberId alone, so a HashSet or HashMap keeps one entry per
	 * viberId whatever the name, avatar or friendId.
	 */
	public static class InviteEntity implements Serializable {

		private static final long serialVersionUID = -5270936643981902416L;

		public String viberId;
		public String name;
		public String avatarUrl;

		/**
		 * Compares only viberId, so two entries that share a viberId but have different names or
		 * avatars count as equal.
		 */
		@Override
		public boolean equals(Object o) {

			if (o == null)
				return false;

			String id = ((InviteEntity) o).viberId;
			return viberId.equals(id);
		}

		@Override
		public int hashCode() {
			// Derived from viberId, the same field equals uses, so equal entries always produce
			// the same hash.
			return viberId.hashCode();
		}

		/**
		 * Private and reached only through its getter and setter; equals and hashCode ignore it.
		 */
		private String friendId;

		public String getFriendId() {
			return friendId;
		}

		public void setFriendId(String friendId) {
			this.friendId = friendId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}


		public String getName() {
			return name;
		}

		/**
		 * viberId has no setter, so it is assigned through the public field.
		 */
		public String getViberId() {
			return viberId;
		}
	}

	/**
	 * Holds four resource amounts as long values. There are setters but no getters, so readers use
	 * the public fields.
	 */
	public static class InvitationReward implements Serializable {

		private static final long serialVersionUID = -7275388601855597021L;

		public long gold;
		public long wood;
		public long iron;
		public long stone;

		public void setWood(long wood) {
			this.wood = wood;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setInviteProgress(InviteProgressEntity inviteProgress) {
		this.inviteProgress = inviteProgress;
	}

	public void setInvitationReward(InvitationReward invitationReward) {
		this.invitationReward = invitationReward;
	}

	public InviteProgressEntity getInviteProgress() {
		return inviteProgress;
	}

	public boolean isLastPage() {
		return isLastPage;
	}

	/**
	 * The parsed contact list; it is the list the screens read through getInviteEntities().
	 */
	public void setInviteFriendList(InviteEntity[] inviteFriendList) {
		this.inviteEntities = inviteFriendList;
	}

	public InvitationReward getInvitationReward() {
		return invitationReward;
	}

	public InviteEntity[] getInviteEntities() {
		return inviteEntities;
	}
}
