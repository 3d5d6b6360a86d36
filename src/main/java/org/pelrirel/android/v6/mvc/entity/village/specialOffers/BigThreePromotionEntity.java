package org.pelrirel.android.v6.mvc.entity.village.specialOffers;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the big three promotion: its time left in seconds, its info text and the
 * three banners (constructions, research, trainings).
 */
public class BigThreePromotionEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final long timeLeft;
	private final String infoText;
	private final BannerItem[] banners;

	public BigThreePromotionEntity(long timeLeft, String infoText, BannerItem[] banners) {
		this.timeLeft = timeLeft;
		this.infoText = infoText;
		this.banners = banners;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public String getInfoText() {
		return infoText;
	}

	public BannerItem[] getBanners() {
		return banners;
	}
}
