package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourceCasketsEntity extends BaseEntity {

	private static final long serialVersionUID = -8513728053149073832L;
	public int availableDiamonds;
	public GameOfLuck gameOfLuck;
	public ChestsItem[] chests;

	/**
	 * A false isWinner with gold 0 is also the default when nothing is assigned.
	 */
	public static class GameOfLuck implements Serializable {

		private static final long serialVersionUID = 413916603754706692L;
		public boolean isWinner;
		public int gold;
		public int count;
		public String description;
	}

	public static class ChestsItem implements Serializable {

		private static final long serialVersionUID = -5618753756887364047L;
		public int id;
		public boolean isOpened;
		public int hours;
		public String imageUrl;
		public int count;
		public Resources resources;

		/**
		 * Holds only four resource counts, without the spies, archers, carts or premiumDays found
		 * in the other Resources types.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 558846177440153661L;
			public int iron;
			public int stone;
			public int wood;
			public int gold;
			
		}
	}
}
