/*
 * Maps a guest registration response onto a GuestRegisterEntity: account fields first, then the
 * "downloads" array as a list of VillageEntity.DownloadItem, an optional "viewConfig" object and
 * "totalSize". The download and view-config mapping repeats LoginParser's, with the same key
 * names, so a change in the server format has to be made in both.
 */
package org.pelrirel.android.v6.parser.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class GuestRegisterParser extends ResponseParser {
    /**
     * JSON keys for each download entry; the fields are not final, so their current values are
     * read afresh on every parse.
     */
    static String moduleKey = "module";
    static String imagePackIdKey = "image_pack_id";
    static String versionKey = "version";
    static String fileSizeKey = "filesize";
    static String pathKey = "path";
    static String updateKey = "update";

    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext context) {
        GuestRegisterEntity baseEntity = new GuestRegisterEntity();
        baseEntity.success = getBoolean(rootElement, "success");
        baseEntity.registeredUserName = getString(rootElement, "registeredUserName");
        baseEntity.realmLanguage = getString(rootElement, "realmLanguage");
        baseEntity.rulesId = getInt(rootElement, "rulesId");

        baseEntity.downloads = parseNodeArray(rootElement, "downloads", new NodeParser<VillageEntity.DownloadItem>() {
            @Override
            public final VillageEntity.DownloadItem parse(JsonElement listItem) {
                // Gson throws IllegalStateException here for a download entry that is not a JSON
                // object.
                JsonObject node = listItem.getAsJsonObject();
                VillageEntity.DownloadItem item = new VillageEntity.DownloadItem();
                item.setModule(getString(node, moduleKey));
                item.setImagePackId(getString(node, imagePackIdKey));
                item.setVersion(getString(node, versionKey));
                // Each entry's filesize stays a string, while the overall totalSize below is read
                // as a long.
                item.setFileSize(getString(node, fileSizeKey));
                item.setPath(getString(node, pathKey));
                item.setUpdate(getBoolean(node, updateKey));
                return item;
            }
        });

        JsonObject objViewConfig = getObject(rootElement, "viewConfig");
        // viewConfig stays null when getObject finds no viewConfig object, so the field
        // assignments below run only when the object is present.
        ZendaZoEntity.ViewConfig viewConfig = objViewConfig == null ? null : new ZendaZoEntity.ViewConfig();
        if (viewConfig != null) {
            viewConfig.village = getInt(objViewConfig, "village");
            // Snake_case server keys map to camelCase fields; note that the singular "quest" key
            // fills the plural quests field.
            viewConfig.peopleFaces = getInt(objViewConfig, "people_faces");
            viewConfig.developments = getInt(objViewConfig, "developments");
            viewConfig.globalMap = getInt(objViewConfig, "global_map");
            viewConfig.units = getInt(objViewConfig, "units");
            viewConfig.quests = getInt(objViewConfig, "quest");
            viewConfig.tutorial = getInt(objViewConfig, "tutorial");
            viewConfig.animationView = getInt(objViewConfig, "animation_view");
        }
        baseEntity.viewConfig = viewConfig;
        baseEntity.totalSize = getLong(rootElement, "totalSize");

        return baseEntity;
    }
}
