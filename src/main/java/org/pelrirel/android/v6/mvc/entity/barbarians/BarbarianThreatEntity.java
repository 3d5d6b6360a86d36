/*
 * Holds a barbarian threat summary: an overall attack percent plus one HoldingThreatData per
 * holding in the holdings array.
 */
package org.pelrirel.android.v6.mvc.entity.barbarians;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianThreatEntity extends BaseEntity {

	private static final long serialVersionUID = 843857812378845004L;
	public int attackPercent;
	public HoldingThreatData[] holdings;

	/**
	 * One holding's entry; its id is a String while type and number are ints.
	 */
	public static class HoldingThreatData implements Serializable {

		private static final long serialVersionUID = -6501865507991189163L;
		public int type;
		public String id;
		public String threatLevel;
		public int number;
	}

}
