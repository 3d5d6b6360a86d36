/*
 * Fullscreen ad model: public fields hold layout, stats and media, while private bitmaps back the
 * orientation-aware image getters. A static map keyed by ad URL lets an ad be looked up by its
 * link and removed by its own URL. getCampaignId pulls the campaign from that URL's query string.
 */
package com.revmob.ads.model;

import android.graphics.Bitmap;
import android.view.animation.Animation;

import com.revmob.ads.internal.AnimationConfiguration;
import com.revmob.client.BaseAdvertisement;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Fullscreen ad data: images, urls and animations.
 */
public final class Advertisement extends BaseAdvertisement {
	/**
	 * Keyed by ad URL; remove looks an ad up by its own getUrl(), and a null ad is ignored.
	 */
	private static Map<String, Advertisement> ads = new HashMap<String, Advertisement>();

	public AnimationConfiguration landscapeView;
	public AnimationConfiguration portraitView;
	public String landscapeUrl;
	public String portraitUrl;
	public double ctr;
	public int gridY;
	public int gridX;
	public String clickUrl;
	public int rank;
	public int clicks;
	public int views;
	public int priority;
	public String html;
	public int duration;
	public double rating;
	public boolean interactive;
	public String category;
	public double left;
	public double top;
	public double right;
	public double bottom;
	public String title;
	public String markup;
	public Bitmap thumbnail;
	public Bitmap logo;
	public Bitmap cover;
	public Bitmap banner;
	public Bitmap background;
	public String videoUrl;
	public int weight;
	public int score;
	public ArrayList<ArrayList> portraitSizes;
	public ArrayList<ArrayList> landscapeSizes;
	public int height;
	public int width;
	public Bitmap icon;
	public File cacheFile;
	public int impressions;
	public int orientation;
	public Bitmap preview;
	public int posX;
	public int posY;
	public com.revmob.AdsListener publisherListener;

	private Bitmap altImage;
	private Bitmap defaultImage;
	private Bitmap portraitImage;
	private Bitmap landscapeImage;
	private Bitmap altLandscapeImage;

	public static Advertisement get(String link) {
		return ads.get(link);
	}

	public static void remove(Advertisement ad) {
		if (ad != null) {
			String k = ad.getUrl();
			ads.remove(k);
		}
	}

	/**
	 * Orientation 2 (landscape) gives altLandscapeImage; any other value, including portrait 1,
	 * gives altImage.
	 */
	public Bitmap getAltImage(int orientation) {
		if (orientation == 2) {
			return this.altLandscapeImage;
		} else {
			return this.altImage;
		}
	}

	public final String getCampaignId() {
		String link = this.getUrl();
		
		String name = null;
		String value = null;

		// This method also overwrites the inherited campaignId field. The last campaign_id
		// parameter wins, so ?campaign_id=a&campaign_id=b yields b. A URL with no query parameters
		// gives Testing Mode. Parameters without campaign_id, or an unparsable URL, leave the
		// empty string.
		campaignId = "";

		try {
			List<NameValuePair> params = URLEncodedUtils.parse(new URI(link),
					"UTF-8");

			if (params.size() > 0) {

				Iterator i = params.iterator();
				while (i.hasNext()) {
					NameValuePair p = (NameValuePair) i.next();
					name = p.getName();
					value = p.getValue();

					if (name.equals("campaign_id")) {
						campaignId = value;
					}
				}
			} else {
				campaignId = "Testing Mode";
			}

		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return campaignId;
	}

	/**
	 * There is no fallback between orientations: asking for landscape with no landscape bitmap
	 * returns defaultImage, not portraitImage. Orientations other than 1 and 2 also get
	 * defaultImage.
	 */
	public Bitmap getImage(int orientation) {
		if (orientation == 2 && this.landscapeImage != null) {
			return this.landscapeImage;
		}

		if (orientation == 1 && this.portraitImage != null) {
			return this.portraitImage;
		}

		return this.defaultImage;
	}

	@Override
	public String getClickUrl() {
		return clickUrl;
	}

	/**
	 * Checks the image URLs, not the loaded bitmaps; hasBothOrientations checks the bitmaps
	 * instead.
	 */
	public boolean hasPrimaryImage() {
		if (portraitUrl != null || landscapeUrl != null) {
			return true;
		}

		return false;
	}

	public boolean hasSecondaryImage() {
		if (clickUrl != null || videoUrl != null) {
			return true;
		}

		return false;
	}

	public boolean hasBothOrientations() {
		if (portraitImage != null && landscapeImage != null) {
			return true;
		}

		return false;
	}

	/**
	 * Always uses the portrait animation configuration, whatever the current orientation.
	 */
	public Animation getAnimation() {
		return portraitView.getAnimation();
	}

	protected Advertisement() {
		super(null, null, false, null, false);
	}
}
