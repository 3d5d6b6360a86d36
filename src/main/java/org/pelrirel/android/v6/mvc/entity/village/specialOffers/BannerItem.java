package org.pelrirel.android.v6.mvc.entity.village.specialOffers;

import java.io.Serializable;

/**
 * One banner of a promotion: its title, the discount percent as text and its image.
 */
public class BannerItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final String percent;
	private final String url;

	public BannerItem(String title, String percent, String url) {
		this.title = title;
		this.percent = percent;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getPercent() {
		return percent;
	}

	public String getUrl() {
		return url;
	}
}
