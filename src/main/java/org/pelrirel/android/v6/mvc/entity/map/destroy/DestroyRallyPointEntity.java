package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the destroy rally point data.
 */
public class DestroyRallyPointEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int destroyId;
	private boolean canDestroy;
	private int loosePoints;
	private String destroyInfo;

	public void setDestroyId(int destroyId) {
		this.destroyId = destroyId;
	}

	public void setCanDestroy(boolean canDestroy) {
		this.canDestroy = canDestroy;
	}

	public void setLoosePoints(int loosePoints) {
		this.loosePoints = loosePoints;
	}

	public void setDestroyInfo(String destroyInfo) {
		this.destroyInfo = destroyInfo;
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
