/*
 * Builds the tavern home menu state from up to four optional objects. dailyQuest and gameOfLuck
 * share parseMenuItem, which reads the notification and show flags. wheelOfFortune adds a spinLeft
 * count, and fyber carries a canView flag and a videoAmount. A missing object leaves the matching
 * entity field null rather than holding an empty item, so readers of the entity must null-check
 * each one.
 */
package org.pelrirel.android.v6.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TavernHomeMenuParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		TavernHomeMenuEntity entity = new TavernHomeMenuEntity();
		entity.dailyQuest = parseMenuItem(response.getAsJsonObject("dailyQuest"));
		entity.gameOfLuck = parseMenuItem(response.getAsJsonObject("gameOfLuck"));

		// Gson's getAsJsonObject returns null for an absent key, and the null check below relies
		// on that to leave wheelOfFortune null.
		JsonObject json = response.getAsJsonObject("wheelOfFortune");
		TavernHomeMenuEntity.WheelMenuItem item = json == null ? null : new TavernHomeMenuEntity.WheelMenuItem();
		if (item != null) {
			item.hasNotification = getBoolean(json, "hasNotification");
			item.show = getBoolean(json, "show");
			item.spinLeft = getInt(json, "spinLeft");
		}
		entity.wheelOfFortune = item;

		// The fyber section is fetched through getObject rather than getAsJsonObject; fyberInfo
		// stays null whenever that call yields null.
		json = getObject(response, "fyber");
		TavernHomeMenuEntity.FyberInfo fyberInfo = null;
		if (json != null) {
			fyberInfo = new TavernHomeMenuEntity.FyberInfo();
			fyberInfo.canView = getBoolean(json, "canView");
			fyberInfo.videoAmount = getInt(json, "videoAmount");
		}
		entity.fyberInfo = fyberInfo;
		return entity;
	}

	/**
	 * Shared by dailyQuest and gameOfLuck; a null object gives a null item, so an absent section
	 * can be told apart from one whose flags are both false.
	 */
	private TavernHomeMenuEntity.TavernMenuItem parseMenuItem(JsonObject json) {
		TavernHomeMenuEntity.TavernMenuItem menuItem = json == null ? null : new TavernHomeMenuEntity.TavernMenuItem();
		if (menuItem != null) {
			menuItem.hasNotification = getBoolean(json, "hasNotification");
			menuItem.show = getBoolean(json, "show");
		}
		return menuItem;
	}
}
