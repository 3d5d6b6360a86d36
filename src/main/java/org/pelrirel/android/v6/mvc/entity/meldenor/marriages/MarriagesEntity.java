/*
 * Holds a person's marriage listing as two arrays. One lists current marriages, each with a number
 * and a user carrying points and an alliance. The other is an archive of entries, each with a date
 * string, a description, an integer status and a user that has only an id and a name. Every type
 * here is a plain mutable holder with no logic. Setters keep the array or object reference they
 * are given, and getters hand back that same reference, so changes made through either side are
 * shared.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.marriages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarriagesEntity extends BaseEntity {

	private static final long serialVersionUID = -6767112130365665805L;
	/**
	 * Null until setCurrentMarriages is called, so readers must handle both null and an empty
	 * array.
	 */
	private CurrentMarriagesItem[] currentMarriages;
	private MarriagesArchiveItem[] marriagesArchive;

	public final CurrentMarriagesItem[] getCurrentMarriages() {
		return currentMarriages;
	}

	public final MarriagesArchiveItem[] getMarriagesArchive() {
		return marriagesArchive;
	}

	public final void setCurrentMarriages(CurrentMarriagesItem[] currentMarriages) {
		this.currentMarriages = currentMarriages;
	}

	public final void setMarriagesArchive(MarriagesArchiveItem[] marriagesArchive) {
		this.marriagesArchive = marriagesArchive;
	}

	/**
	 * One current marriage. Its number is a plain int that nothing here checks, orders by or keeps
	 * unique.
	 */
	public static class CurrentMarriagesItem implements Serializable {

		private static final long serialVersionUID = 3627110132572844765L;
		private int number;
		private User user;

		public final User getUser() {
			return user;
		}

		public final void setNumber(int number) {
			this.number = number;
		}

		public final void setUser(User user) {
			this.user = user;
		}

		public final int getNumber() {
			return number;
		}

		/**
		 * Separate from MarriagesArchiveItem.User despite the same simple name. This one also
		 * carries points and an alliance, so outside code must qualify the name to get the right
		 * class.
		 */
		public static class User implements Serializable {

			private static final long serialVersionUID = 6722824019044493745L;

			/**
			 * Stays null when no alliance was set, and getAlliance returns it unchanged.
			 */
			private Alliance alliance;
			private int id;
			private String name;
			private int points;

			public final Alliance getAlliance() {
				return alliance;
			}

			public final void setAlliance(Alliance alliance) {
				this.alliance = alliance;
			}

			public final void setId(int id) {
				this.id = id;
			}

			public final void setName(String name) {
				this.name = name;
			}

			public final void setPoints(int points) {
				this.points = points;
			}

			public final int getId() {
				return id;
			}

			public final String getName() {
				return name;
			}

			public final int getPoints() {
				return points;
			}

			public static class Alliance implements Serializable {

				private static final long serialVersionUID = 2292897723753117752L;

				private int id;
				private String name;

				public final void setId(int id) {
					this.id = id;
				}

				public final void setName(String name) {
					this.name = name;
				}

				public final int getId() {
					return id;
				}

				public final String getName() {
					return name;
				}
			}
		}
	}

	public static class MarriagesArchiveItem implements Serializable {

		private static final long serialVersionUID = -5329835008685812550L;
		/**
		 * Kept as the raw string that was set, with no parsing or format check.
		 */
		private String date;
		private String description;
		/**
		 * Stored exactly as given, with no range or allowed set of values enforced.
		 */
		private int status;
		private User user;

		public final String getDescription() {
			return description;
		}

		public final int getStatus() {
			return status;
		}

		public final User getUser() {
			return user;
		}

		public final void setDate(String date) {
			this.date = date;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setStatus(int status) {
			this.status = status;
		}

		public final void setUser(User user) {
			this.user = user;
		}

		public final String getDate() {
			return date;
		}

		public static class User implements Serializable {

			private static final long serialVersionUID = -4372129116332217791L;

			private int id;
			private String name;

			public final void setId(int id) {
				this.id = id;
			}

			public final void setName(String name) {
				this.name = name;
			}

			public final int getId() {
				return id;
			}

			public final String getName() {
				return name;
			}
		}
	}
}
