package org.pelrirel.android.v6.mvc.entity.lorrovio;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the lorro vio data.
 */
public class LorroVioEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int packageId;
	private int diamonds;
	private int intentionId;
	private int intention;
	private ArrayList<ImperialItem> items;

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public void setIntentionId(int intentionId) {
		this.intentionId = intentionId;
	}

	public void setIntention(int intention) {
		this.intention = intention;
	}

	public void setItems(ArrayList<ImperialItem> items) {
		this.items = items;
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
