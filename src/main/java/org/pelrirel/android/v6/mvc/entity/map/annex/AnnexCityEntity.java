/*
 * Holds the data for annexing a city: a HoldingInfo with peaceful and by-force description texts
 * and two resource sets, one required and one available. The nested types have getters but no
 * setters, so they are filled by writing their public fields. holdingInfo is null until assigned,
 * and getHoldingInfo returns it unchecked.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexCityEntity extends BaseEntity {

	private static final long serialVersionUID = 7892736979514950576L;
	public HoldingInfo holdingInfo;
	
	public static class HoldingInfo implements Serializable {
		
		private static final long serialVersionUID = 8867561351838306317L;
		public String annexPeacefullyDescription;
		public RequiredResources requiredResources;
		public AvailableResources availableResources;
		public String annexByForceDescription;

		/**
		 * Amounts are long, so values beyond the int range fit; nothing here compares them with
		 * AvailableResources.
		 */
		public static class RequiredResources implements Serializable {
			
			private static final long serialVersionUID = -6596031523052556937L;
			public long wood;
			public long stone;
			public long iron;
			public long gold;

			public long getGold() {
				return gold;
			}

			public long getIron() {
				return iron;
			}

			public long getStone() {
				return stone;
			}

			public long getWood() {
				return wood;
			}
		}

		/**
		 * Same four long fields as RequiredResources but a distinct type, so one cannot be passed
		 * where the other is expected.
		 */
		public static class AvailableResources implements Serializable {
			
			private static final long serialVersionUID = 6136411245649604584L;
			public long wood;
			public long stone;
			public long iron;
			public long gold;

			public long getGold() {
				return gold;
			}

			public long getIron() {
				return iron;
			}

			public long getStone() {
				return stone;
			}

			public long getWood() {
				return wood;
			}
		}

		public AvailableResources getAvailableResources() {
			return availableResources;
		}

		public RequiredResources getRequiredResources() {
			return requiredResources;
		}
	}

	public HoldingInfo getHoldingInfo() {
		return holdingInfo;
	}
}
