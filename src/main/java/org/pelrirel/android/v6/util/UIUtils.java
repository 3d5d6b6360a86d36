/*
 * Small helpers that style Android views: toggling buttons with matching backgrounds, applying
 * color resources, turning bracket markup into HTML text, and mapping alliance standing codes 0 to
 * 4 to a label and a color. The deprecation suppression covers the single-argument
 * Resources.getColor and Html.fromHtml calls used throughout.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

@SuppressWarnings("deprecation")
public class UIUtils {
	public static final int FEDERATION_CASE = 0;
	public static final int NON_AGGRESSION_PACT_CASE = 1;
	public static final int NEUTRAL_CASE = 2;
	public static final int HOSTILE_CASE = 3;
	public static final int WAR_CASE = 4;
	
	/**
	 * Disabling and the inactive background are applied together so the look matches clickability,
	 * and enableButton reverses both.
	 */
	public static void disableButton(Button btn) {
		btn.setEnabled(false);
		btn.setBackgroundResource(R.drawable.img_button_default_inactive);
	}

	public static void enableButton(Button btn) {
		btn.setEnabled(true);
		btn.setBackgroundResource(R.drawable.img_button_default);
	}
	
	public static void setTextColor(Resources resources, TextView textView,
			int resId) {
		int textColor = resources.getColor(resId);
		textView.setTextColor(textColor);
	}

	/**
	 * Returns a color resource id, not a resolved color: 5 gives green, -3 red and 0 black.
	 * Resolve it, for example with setTextColor, before use.
	 */
	public static int getModifierColor(int value) {
		int color = R.color.TextColorBlack;
		if (value > 0) {
			color = R.color.TextColorGreen;
		} else if (value < 0) {
			color = R.color.TextColorRed;
		}
		return color;
	}
	
	public static void setFormattedValue(int value, TextView txtV) {
		String distanceFormatted = NumberFormatter.formatObject(value);
		txtV.setText(distanceFormatted);
	}
	
	public static Spanned formatMessage(String unprocessedMessage) {
		// (?s) lets . cross newlines. The pattern needs an opening [..] tag, at least one
		// character, then a closing [/..] tag; messages without that shape reach fromHtml
		// unchanged.
		final String UNIVERSAL_MESSAGE_REGEX = "(?s)(.*(\\[.*\\]).+(\\[/.*\\]).*)+";
		if (unprocessedMessage.matches(UNIVERSAL_MESSAGE_REGEX)) {
			unprocessedMessage = replaceCurlyBrackets(unprocessedMessage);
		}
		return Html.fromHtml(unprocessedMessage);
	}
	
	/**
	 * Every square bracket becomes an angle bracket first, which is what lets the color tags then
	 * be renamed. For example, "[color=#ff0000]Hi[/color]" becomes "<font
	 * color=#ff0000>Hi</font>".
	 */
	private static String replaceCurlyBrackets(String template) {
		return template.replaceAll("\\[", "<").replaceAll("\\]", ">")
				.replaceAll("<color=", "<font color=")
				.replaceAll("</color>", "</font>");
	}
	
	/**
	 * Treats the relation as active, so WAR_CASE yields the plain war label.
	 */
	public static String getAllianceRelation(int standing, Context context) {
		return getAllianceRelation(standing, context, true);
	}
	
	/**
	 * If standing is War and the relation is not active yet,
	 * returns "Approaching War" instead of "War".
	 */
	public static String getAllianceRelation(int standing, Context context, boolean isActive) {
		String relation = null;
		// Standing codes outside 0 to 4 return null, and isActive is ignored for every standing
		// except WAR_CASE.
		switch (standing) {
			case FEDERATION_CASE:
				relation = context.getString(R.string.alliance_relations_federation);
				break;
			case NON_AGGRESSION_PACT_CASE:
				relation = context.getString(R.string.alliance_relations_non_aggressions_pact);
				break;
			case NEUTRAL_CASE:
				relation = context.getString(R.string.alliance_relations_neutral);
				break;
			case HOSTILE_CASE:
				relation = context.getString(R.string.alliance_relations_hostile);
				break;
			case WAR_CASE:
				relation = isActive ? context.getString(R.string.alliance_relations_war)
						: context.getString(R.string.alliance_relations_approaching_war);
				break;
		}
		return relation;
	}
	
	/**
	 * Unknown standings return 0, which as a color int is fully transparent.
	 */
	public static int getAllianceRelationColor(int standing, Context context) {
		int color = 0;
		switch (standing) {
			case FEDERATION_CASE:
				color = context.getResources().getColor(R.color.AllianceRelationFederation);
				break;
			case NON_AGGRESSION_PACT_CASE:
				color = context.getResources().getColor(R.color.AllianceRelationNap);
				break;
			case NEUTRAL_CASE:
				color = context.getResources().getColor(R.color.AllianceRelationNeutral);
				break;
			case HOSTILE_CASE:
				color = context.getResources().getColor(R.color.AllianceRelationHostile);
				break;
			case WAR_CASE:
				color = context.getResources().getColor(R.color.AllianceRelationWar);
				break;
		}
		return color;
	}
	
	public static void initClickableText(Context ctx, TextView textView,
			View.OnClickListener onClickListener, boolean isPlayerTextView) {
		// Bold is applied on top of the current typeface, and the underline flag is ORed in so
		// existing paint flags survive.
		textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		textView.setClickable(true);
		textView.setOnClickListener(onClickListener);
		textView.setPaintFlags(textView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		Resources r = ctx.getResources();
		if (isPlayerTextView) {
			textView.setTextColor(r.getColor(R.color.ClickablePlayerColor));
		} else {
			textView.setTextColor(r.getColor(R.color.ClickableAllianceColor));
		}
	}
}
