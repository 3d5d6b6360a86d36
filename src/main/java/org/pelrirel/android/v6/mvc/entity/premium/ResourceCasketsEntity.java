/*
 * Describes resource caskets: the available diamonds, a GameOfLuck result and an array of
 * ChestsItem. Each chest has an id, an opened flag, hours, an image URL, a count and its own
 * Resources with iron, stone, wood and gold.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourceCasketsEntity extends BaseEntity {

	private static final long serialVersionUID = -8513728053149073832L;
	public int availableDiamonds;
	public GameOfLuck gameOfLuck;
	public ChestsItem[] chests;

	/**
	 * Holds a win flag, gold and count ints and a description; only count and description have
	 * getters.
	 */
	public static class GameOfLuck implements Serializable {

		private static final long serialVersionUID = 413916603754706692L;
		public boolean isWinner;
		public int gold;
		public int count;
		public String description;

		public void setWinner(boolean isWinner) {
			this.isWinner = isWinner;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getCount() {
			return count;
		}

		public String getDescription() {
			return description;
		}
	}

	public static class ChestsItem implements Serializable {

		private static final long serialVersionUID = -5618753756887364047L;
		public int id;
		/**
		 * Set through setOpened but has no getter, so it is read from the public field.
		 */
		public boolean isOpened;
		/**
		 * An int stored as given; no conversion to other time units happens here.
		 */
		public int hours;
		public String imageUrl;
		public int count;
		public Resources resources;

		/**
		 * A nested type separate from TenHoursIncomeEntity.Resources despite having the same four
		 * int fields, so values can move between the two only by copying field by field; it has
		 * setters but no getters.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 558846177440153661L;
			public int iron;
			public int stone;
			public int wood;
			public int gold;

			public void setWood(int wood) {
				this.wood = wood;
			}

			public void setStone(int stone) {
				this.stone = stone;
			}

			public void setIron(int iron) {
				this.iron = iron;
			}

			public void setGold(int gold) {
				this.gold = gold;
			}
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setHours(int hours) {
			this.hours = hours;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setOpened(boolean isOpened) {
			this.isOpened = isOpened;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public int getCount() {
			return count;
		}

		public int getId() {
			return id;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public Resources getResources() {
			return resources;
		}
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setChests(ChestsItem[] chests) {
		this.chests = chests;
	}

	public void setGameOfLuck(GameOfLuck gameOfLuck) {
		this.gameOfLuck = gameOfLuck;
	}

	public ChestsItem[] getChests() {
		return chests;
	}

	public GameOfLuck getGameOfLuck() {
		return gameOfLuck;
	}
}
