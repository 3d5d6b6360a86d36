package org.pelrirel.android.v6.mvc.entity.deferredDiamondsOffer;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage;

/**
 * Server answer with the deferred diamonds data: a pack whose diamonds come partly now and partly
 * later, over daysGiven days.
 */
public class DeferredDiamondsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final long sumDiamonds;
	private final long diamonds;
	private final long slowDiamonds;
	private final long timeLeft;
	private final LorleZoPackage packageInfo;
	private final String offerDescription;
	private final String daysGiven;

	public DeferredDiamondsEntity(long sumDiamonds, long diamonds, long slowDiamonds, long timeLeft,
			LorleZoPackage packageInfo, String offerDescription, String daysGiven) {
		this.sumDiamonds = sumDiamonds;
		this.diamonds = diamonds;
		this.slowDiamonds = slowDiamonds;
		this.timeLeft = timeLeft;
		this.packageInfo = packageInfo;
		this.offerDescription = offerDescription;
		this.daysGiven = daysGiven;
	}

	public long getTotalDiamonds() {
		return sumDiamonds;
	}

	/**
	 * The diamonds paid out at once.
	 */
	public long getDiamondsNow() {
		return diamonds;
	}

	/**
	 * The diamonds paid out over the later period.
	 */
	public long getDiamondsLater() {
		return slowDiamonds;
	}

	public String getLaterPeriod() {
		return daysGiven;
	}

	public String getInfo() {
		return offerDescription;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public LorleZoPackage getPremiumPackage() {
		return packageInfo;
	}
}
