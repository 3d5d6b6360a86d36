/*
 * Reads a realm-list response into a ZendaZoEntity that holds four lists: the player's realms, new
 * realms, realms in maintenance and watched players' realms. parseData calls parseNodeArray once
 * per list, each time with its own anonymous NodeParser. Every item parser copies shared fields
 * such as id, name, speed, rulesId and an optional languageInfo object, and adds fields specific
 * to its kind. The getPrimitive helper at the end builds the nested ViewConfig and is used by
 * three of the four item parsers.
 */
package org.pelrirel.android.v6.zendazo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ZendaZoParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
		ZendaZoEntity model = new ZendaZoEntity();
		// Each element gets a new item, and none of the four list reads depends on another's
		// result.
		model.playerRealms = parseNodeArray(node, "playerRealms",
				new BaseParser.NodeParser<ZendaZoEntity.PlayerRealmsItem>() {
					@Override
					public final ZendaZoEntity.PlayerRealmsItem parse(JsonElement node) {
						// getAsJsonObject throws IllegalStateException when an element is not a
						// JSON object.
						JsonObject data = node.getAsJsonObject();
						ZendaZoEntity.PlayerRealmsItem item = new ZendaZoEntity.PlayerRealmsItem();
						item.id = getInt(data, "id");
						item.name = getString(data, "name");
						item.speed = getString(data, "speed");
						item.lastLogin = getString(data, "lastLogin");
						item.hasAvatar = getBoolean(data, "hasAvatar");
						item.avatarUrl = getString(data, "avatarUrl");
						item.isSilenced = getBoolean(data, "isSilenced");
						item.isBanned = getBoolean(data, "isBanned");
						item.isBlocked = getBoolean(data, "isBlocked");
						item.isAvatarBlocked = getBoolean(data, "isAvatarBlocked");
						item.isInVacationMode = getBoolean(data, "isInVacationMode");
						item.isRealmEnded = getBoolean(data, "isRealmEnded");
						item.isLegacyRealm = getBoolean(data, "isLegacyRealm");
						item.rulesId = getInt(data, "rulesId");
						// languageInfo is optional. When getObject returns null, item.languageInfo
						// stays null rather than becoming an empty LanguageInfo, so readers must
						// check it before using code or version.
						JsonObject languageInfoNode = getObject(data, "languageInfo");
						item.languageInfo = languageInfoNode == null ? null
								: new ZendaZoEntity.PlayerRealmsItem.LanguageInfo();
						if (languageInfoNode != null) {
							item.languageInfo.code = getString(
									languageInfoNode, "code");
							item.languageInfo.version = getInt(languageInfoNode,
									"version");
						}
						// getPrimitive yields a ViewConfig built from the nested viewConfig
						// object, or null when there is none.
						item.viewConfig = getPrimitive(data, "viewConfig");
						// The JSON key is realmUrl but the value is stored in loginUrl, so
						// renaming either side breaks the mapping.
						item.loginUrl = getString(data, "realmUrl");
						item.isNewRealm = getBoolean(data, "isNewRealm");
						return item;
					}
				});
		model.newRealms = parseNodeArray(node, "newRealms", new BaseParser.NodeParser<ZendaZoEntity.NewRealmsItem>() {
			@Override
			public final ZendaZoEntity.NewRealmsItem parse(JsonElement node) {
				JsonObject data = node.getAsJsonObject();
				ZendaZoEntity.NewRealmsItem item = new ZendaZoEntity.NewRealmsItem();
				item.id = getInt(data, "id");
				item.name = getString(data, "name");
				item.speed = getString(data, "speed");
				// New realms read dateStarted as a raw string and have none of the per-player
				// flags, such as avatar, ban, silence and lastLogin, that playerRealms items
				// carry.
				item.dateStarted = getString(data, "dateStarted");
				item.isLegacyRealm = getBoolean(data, "isLegacyRealm");
				item.rulesId = getInt(data, "rulesId");
				JsonObject languageInfoNode = getObject(data, "languageInfo");
				item.languageInfo = languageInfoNode == null ? null
						: new ZendaZoEntity.NewRealmsItem.LanguageInfo();
				if (languageInfoNode != null) {
					item.languageInfo.code = getString(languageInfoNode,
							"code");
					item.languageInfo.version = getInt(languageInfoNode,
							"version");
				}
				item.viewConfig = getPrimitive(data, "viewConfig");
				item.loginUrl = getString(data, "realmUrl");
				item.isNewRealm = getBoolean(data, "isNewRealm");
				return item;
			}
		});
		// Maintenance items read dateRestarted and take no viewConfig, so this is the only one of
		// the four item parsers that never calls getPrimitive.
		model.realmsInMaintenance = parseNodeArray(node,
				"realmsInMaintenance", new BaseParser.NodeParser<ZendaZoEntity.RealmsInMaintenanceItem>() {
					@Override
					public final ZendaZoEntity.RealmsInMaintenanceItem parse(JsonElement node) {
						JsonObject data = node.getAsJsonObject();
						ZendaZoEntity.RealmsInMaintenanceItem item = new ZendaZoEntity.RealmsInMaintenanceItem();
						item.id = getInt(data, "id");
						item.name = getString(data, "name");
						item.speed = getString(data, "speed");
						item.dateRestarted = getString(data, "dateRestarted");
						item.isLegacyRealm = getBoolean(data, "isLegacyRealm");
						item.rulesId = getInt(data, "rulesId");
						JsonObject languageInfoNode = getObject(data, "languageInfo");
						item.languageInfo = languageInfoNode == null ? null
								: new ZendaZoEntity.RealmsInMaintenanceItem.LanguageInfo();
						if (languageInfoNode != null) {
							item.languageInfo.code = getString(languageInfoNode,
									"code");
							item.languageInfo.version = getInt(languageInfoNode,
									"version");
						}
						item.loginUrl = getString(data, "realmUrl");
						item.isNewRealm = getBoolean(data, "isNewRealm");
						return item;
					}
				});
		// Watched-player items add userId, userName and playerId to the realm fields. userId and
		// id come from separate keys and are kept apart.
		model.watchedPlayersRealms = parseNodeArray(node,
				"watchedPlayersRealms", new BaseParser.NodeParser<ZendaZoEntity.WatchedPlayersRealmsItem>() {
					@Override
					public final ZendaZoEntity.WatchedPlayersRealmsItem parse(JsonElement node) {
						JsonObject data = node.getAsJsonObject();
						ZendaZoEntity.WatchedPlayersRealmsItem item = new ZendaZoEntity.WatchedPlayersRealmsItem();
						item.userId = getInt(data, "userId");
						item.userName = getString(data, "userName");
						item.lastLogin = getString(data, "lastLogin");
						item.id = getInt(data, "id");
						item.playerId = getInt(data, "playerId");
						item.speed = getString(data, "speed");
						item.name = getString(data, "name");
						item.hasAvatar = getBoolean(data, "hasAvatar");
						item.avatarUrl = getString(data, "avatarUrl");
						item.isSilenced = getBoolean(data, "isSilenced");
						item.isBanned = getBoolean(data, "isBanned");
						item.isBlocked = getBoolean(data, "isBlocked");
						item.isAvatarBlocked = getBoolean(data,
								"isAvatarBlocked");
						item.isInVacationMode = getBoolean(data,
								"isInVacationMode");
						item.isLegacyRealm = getBoolean(data, "isLegacyRealm");
						item.isRealmEnded = getBoolean(data, "isRealmEnded");
						item.rulesId = getInt(data, "rulesId");
						JsonObject languageInfoNode = getObject(data, "languageInfo");
						item.languageInfo = languageInfoNode == null ? null
								: new ZendaZoEntity.WatchedPlayersRealmsItem.LanguageInfo();
						if (languageInfoNode != null) {
							item.languageInfo.code = getString(languageInfoNode,
									"code");
							item.languageInfo.version = getInt(languageInfoNode,
									"version");
						}
						item.viewConfig = getPrimitive(data, "viewConfig");
						item.loginUrl = getString(data, "realmUrl");
						item.isNewRealm = getBoolean(data, "isNewRealm");
						return item;
					}
				});
		return model;
	}
	
	/**
	 * Reads the named child object into a ViewConfig of eight ints. The JSON keys are snake_case
	 * (people_faces, global_map, animation_view) while the fields are camelCase, so each key
	 * string must match the server's spelling exactly.
	 */
	final ZendaZoEntity.ViewConfig getPrimitive(JsonObject node, String name) {
		JsonObject innerNode = getObject(node, name);
		if (innerNode != null) {
			ZendaZoEntity.ViewConfig viewConfig = new ZendaZoEntity.ViewConfig();
			viewConfig.village = getInt(innerNode, "village");
			viewConfig.peopleFaces = getInt(innerNode, "people_faces");
			viewConfig.developments = getInt(innerNode, "developments");
			viewConfig.globalMap = getInt(innerNode, "global_map");
			viewConfig.units = getInt(innerNode, "units");
			// The JSON key is the singular quest, while the field is quests.
			viewConfig.quests = getInt(innerNode, "quest");
			viewConfig.tutorial = getInt(innerNode, "tutorial");
			viewConfig.animationView = getInt(innerNode, "animation_view");
			return viewConfig;
		}
		// A missing child object gives null rather than a ViewConfig of defaults, so the caller's
		// viewConfig field stays null.
		return null;
	}
}
