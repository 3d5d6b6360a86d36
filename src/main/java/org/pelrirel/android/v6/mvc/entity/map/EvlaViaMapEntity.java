package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * No serialVersionUID here or in the nested classes, so each derives its own from its fields.
 */
public class EvlaViaMapEntity extends BaseEntity {

	public String name;
	public Info hitPointsInfo;
	public int x;
	public int y;
	public Actions availableActions;

	public static class Info implements Serializable {

		public String text;
		public String value;
	}

	public static class Actions implements Serializable{
		public boolean canAttack;
		public boolean canAddBookmark;
	}
}
