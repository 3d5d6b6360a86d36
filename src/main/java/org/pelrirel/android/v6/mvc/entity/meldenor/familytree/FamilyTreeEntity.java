package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the family tree data.
 */
public class FamilyTreeEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Ruler[] rulers;
	private int diplomacyRelation;
	private int otherUserId;

	public Ruler[] getRulers() {
		return rulers;
	}

	public int getDiplomacyRelation() {
		return diplomacyRelation;
	}

	public int getOtherUserId() {
		return otherUserId;
	}

	/**
	 * One ruler of the server data.
	 */
	public static class Ruler implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
