/*
 * Holds the promo bonuses data: a title, an image URL and a footer text, then two promo blocks.
 * Each block has an image URL, a title, a description and a count in seconds. Values come in
 * through setters and are stored unchanged. Getters cover the header texts, the current promo's
 * image, title and description, and leftSeconds. The three nested classes declare only a
 * serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.promoBonuses;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the promo bonuses data.
 */
public class PromoBonusesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String title;
	private String imageUrl;
	private String footerText;
	private String currentPromoImageUrl;
	private String currentPromoTitle;
	private String currentPromoDescription;
	/**
	 * A count in seconds stored as an int exactly as set, with no clamping, so a negative value
	 * comes back unchanged from getLeftSeconds.
	 */
	private int leftSeconds;
	private String promoImageUrl;
	private String promoTitle;
	private String promoDescription;
	/**
	 * A second seconds count kept apart from leftSeconds; neither is derived from the other, and
	 * neither is updated as time passes.
	 */
	private int promoLeftSeconds;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public void setCurrentPromoImageUrl(String currentPromoImageUrl) {
		this.currentPromoImageUrl = currentPromoImageUrl;
	}

	public void setCurrentPromoTitle(String currentPromoTitle) {
		this.currentPromoTitle = currentPromoTitle;
	}

	public void setCurrentPromoDescription(String currentPromoDescription) {
		this.currentPromoDescription = currentPromoDescription;
	}

	public void setLeftSeconds(int leftSeconds) {
		this.leftSeconds = leftSeconds;
	}

	public void setPromoImageUrl(String promoImageUrl) {
		this.promoImageUrl = promoImageUrl;
	}

	public void setPromoTitle(String promoTitle) {
		this.promoTitle = promoTitle;
	}

	public void setPromoDescription(String promoDescription) {
		this.promoDescription = promoDescription;
	}

	public void setPromoLeftSeconds(int promoLeftSeconds) {
		this.promoLeftSeconds = promoLeftSeconds;
	}

	/**
	 * One promo title of the server data.
	 */
	public static class promoTitle implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One promo descr of the server data.
	 */
	public static class promoDescr implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One promo description of the server data.
	 */
	public static class promoDescription implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Returns the description exactly as set; null if setCurrentPromoDescription was never called.
	 */
	public String getCurrentPromoDescription() {
		return currentPromoDescription;
	}

	public String getCurrentPromoImageUrl() {
		return currentPromoImageUrl;
	}

	public String getCurrentPromoTitle() {
		return currentPromoTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFooterText() {
		return footerText;
	}

	public int getLeftSeconds() {
		return leftSeconds;
	}
}
