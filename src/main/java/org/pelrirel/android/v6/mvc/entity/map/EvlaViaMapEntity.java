/*
 * Holds the details of one map object: a name and type, hit points as both a nested Info text and
 * value pair and a separate text, an Actions pair of attack and bookmark flags, and a message for
 * when attack is not allowed. Setters store values as given; only some fields have getters.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EvlaViaMapEntity extends BaseEntity {

	public String name;
	/**
	 * hitPointsInfo and hitPointsText are independent fields, so setting one leaves the other as
	 * it was.
	 */
	public Info hitPointsInfo;
	public String hitPointsText;
	public int x;
	public int y;
	public Actions availableActions;
	public int type;
	public String attackNotAllowedMessage;

	/**
	 * Info and Actions implement Serializable without an explicit serialVersionUID, so the runtime
	 * computes one from each class's members and any change to those members alters it.
	 */
	public static class Info implements Serializable {

		public String text;
		public String value;

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static class Actions implements Serializable{
		public boolean canAttack;
		public boolean canAddBookmark;

		public void setCanAttack(boolean canAttack) {
			this.canAttack = canAttack;
		}

		public void setCanAddBookmark(boolean canAddBookmark) {
			this.canAddBookmark = canAddBookmark;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHitPointsInfo(Info hitPointsInfo) {
		this.hitPointsInfo = hitPointsInfo;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setAvailableActions(Actions availableActions) {
		this.availableActions = availableActions;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAttackNotAllowedMessage(String attackNotAllowedMessage) {
		this.attackNotAllowedMessage = attackNotAllowedMessage;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public Info getHitPointsInfo() {
		return hitPointsInfo;
	}

	public void setHitPointsText(String hitPointsText) {
		this.hitPointsText = hitPointsText;
	}

	public String getHitPointsText() {
		return hitPointsText;
	}
}
