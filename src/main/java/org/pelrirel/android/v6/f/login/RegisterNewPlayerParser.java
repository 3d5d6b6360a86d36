/*
 * Builds a RegisterNewPlayerEntity from a registration response in three parts: top-level flags
 * and counters, a list of download items, and an optional view configuration. Download items reuse
 * VillageEntity.DownloadItem and view settings reuse ZendaZoEntity.ViewConfig, so a change to
 * either type also changes what this parser fills. The viewConfig field stays null whenever the
 * response has no "viewConfig" object.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RegisterNewPlayerParser extends ResponseParser {
	/**
	 * Key names for the fields of each download item, read by the NodeParser below.
	 */
	static String MODULE_KEY = "module";
	static String IMAGE_PACK_ID_KEY = "image_pack_id";
	static String VERSION_KEY = "version";
	static String FILESIZE_KEY = "filesize";
	static String PATH_KEY = "path";
	static String UPDATE_KEY = "update";

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		RegisterNewPlayerEntity registerNewPlayerEntity = new RegisterNewPlayerEntity();
		registerNewPlayerEntity.success = getBoolean(jsonObject, "success");
		registerNewPlayerEntity.rulesId = getInt(jsonObject, "rulesId");
		registerNewPlayerEntity.realmLanguage = getString(jsonObject, "realmLanguage");
		// totalSize is read with getLong, so sizes beyond the int range still fit.
		registerNewPlayerEntity.totalSize = getLong(jsonObject, "totalSize");
		registerNewPlayerEntity.downloads = parseNodeArray(jsonObject, "downloads", new NodeParser<VillageEntity.DownloadItem>() {
			@Override
			public VillageEntity.DownloadItem parse(JsonElement element) {
				// Each download element must be a JSON object. fileSize is stored as the string
				// that was read, not as a number.
				JsonObject spinWheelJsonObject = element.getAsJsonObject();
				VillageEntity.DownloadItem downloads = new VillageEntity.DownloadItem();
				downloads.setModule(getString(spinWheelJsonObject, MODULE_KEY));
				downloads.setImagePackId(getString(spinWheelJsonObject, IMAGE_PACK_ID_KEY));
				downloads.setVersion(getString(spinWheelJsonObject, VERSION_KEY));
				downloads.setFileSize(getString(spinWheelJsonObject, FILESIZE_KEY));
				downloads.setPath(getString(spinWheelJsonObject, PATH_KEY));
				downloads.setUpdate(getBoolean(spinWheelJsonObject, UPDATE_KEY));
				return downloads;
			}
		});

		JsonObject viewConfigJsonObject = getObject(jsonObject, "viewConfig");
		// A ViewConfig is created only when getObject finds a "viewConfig" object, so callers must
		// handle a null viewConfig.
		ZendaZoEntity.ViewConfig viewConfig = viewConfigJsonObject == null ? null
				: new ZendaZoEntity.ViewConfig();
		if (viewConfig != null) {
			viewConfig.village = getInt(viewConfigJsonObject, "village");
			viewConfig.peopleFaces = getInt(viewConfigJsonObject, "people_faces");
			viewConfig.developments = getInt(viewConfigJsonObject, "developments");
			viewConfig.globalMap = getInt(viewConfigJsonObject, "global_map");
			viewConfig.units = getInt(viewConfigJsonObject, "units");
			// The JSON key here is the singular "quest", while the field is quests.
			viewConfig.quests = getInt(viewConfigJsonObject, "quest");
			viewConfig.tutorial = getInt(viewConfigJsonObject, "tutorial");
			viewConfig.animationView = getInt(viewConfigJsonObject, "animation_view");
		}
		registerNewPlayerEntity.viewConfig = viewConfig;

		return registerNewPlayerEntity;
	}
}
