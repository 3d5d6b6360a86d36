package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the destroy rally point data.
 */
public class DestroyRallyPointEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String destroyId;
	private boolean canDestroy;
	private String loosePoints;
	private String destroyInfo;

	public void setDestroyId(String destroyId) {
		this.destroyId = destroyId;
	}

	public void setCanDestroy(boolean canDestroy) {
		this.canDestroy = canDestroy;
	}

	public void setLoosePoints(String loosePoints) {
		this.loosePoints = loosePoints;
	}

	public void setDestroyInfo(String destroyInfo) {
		this.destroyInfo = destroyInfo;
	}

	public String getDestroyId() {
		return destroyId;
	}

	public boolean canDestroy() {
		return canDestroy;
	}

	/**
	 * The points the player loses by destroying the rally point, as the server formats them.
	 */
	public String getPoints() {
		return loosePoints;
	}

	public String getInfo() {
		return destroyInfo;
	}

	/**
	 * One prim of the server data.
	 */
	public static class prim implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One nu of the server data.
	 */
	public static class nu implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One destroy id of the server data.
	 */
	public static class destroyId implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One loose points of the server data.
	 */
	public static class loosePoints implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One destroy info of the server data.
	 */
	public static class destroyInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
