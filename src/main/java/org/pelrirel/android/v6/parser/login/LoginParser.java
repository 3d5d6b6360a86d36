/*
 * Turns a login response into a LoginEntity: status and account fields, the "downloads" list, its
 * "totalSize", an optional "viewConfig" and the "isNewRealm" flag. The download and view-config
 * blocks share their keys and shape with GuestRegisterParser, so format changes must be kept in
 * step between the two.
 */
package org.pelrirel.android.v6.parser.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class LoginParser extends ResponseParser {

    /**
     * JSON keys for each download entry, held in non-final package-private statics that are read
     * on every parse.
     */
    static String moduleKey = "module";
    static String imagePackIdKey = "image_pack_id";
    static String versionKey = "version";
    static String fileSizeKey = "filesize";
    static String pathKey = "path";
    static String updateKey = "update";
    /**
     * Only the registeredUserName key is held in a private constant; the other top-level keys are
     * inline literals.
     */
    private static String registeredUserNameKey = "registeredUserName";

    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        LoginEntity loginEntity = new LoginEntity();
        loginEntity.success = getBoolean(rootElement, "success");
        loginEntity.hint = getString(rootElement, "hint");
        loginEntity.registeredUserName = getString(rootElement, registeredUserNameKey);
        loginEntity.justRegistered = getBoolean(rootElement, "justRegistered");
        loginEntity.downloads = parseNodeArray(rootElement, "downloads", new NodeParser<VillageEntity.DownloadItem>() {
            // Declared without @Override, this still implements NodeParser.parse because its
            // signature matches.
            public final VillageEntity.DownloadItem parse(JsonElement arrayNode) {
                // Gson throws IllegalStateException here for a download entry that is not a JSON
                // object.
                JsonObject node = arrayNode.getAsJsonObject();
                VillageEntity.DownloadItem item = new VillageEntity.DownloadItem();
                item.setModule(getString(node, moduleKey));
                item.setImagePackId(getString(node, imagePackIdKey));
                item.setVersion(getString(node, versionKey));
                item.setFileSize(getString(node, fileSizeKey));
                item.setPath(getString(node, pathKey));
                item.setUpdate(getBoolean(node, updateKey));
                return item;
            }
        });
        // totalSize is read as a long, while each item's filesize stays a string.
        loginEntity.totalSize = getLong(rootElement, "totalSize");
        JsonObject objViewConfig = getObject(rootElement, "viewConfig");
        // viewConfig stays null when the response has no viewConfig object, and the block below
        // then fills nothing.
        ZendaZoEntity.ViewConfig viewConfig = objViewConfig == null ? null : new ZendaZoEntity.ViewConfig();
        if (viewConfig != null) {
            viewConfig.village = getInt(objViewConfig, "village");
            viewConfig.peopleFaces = getInt(objViewConfig, "people_faces");
            viewConfig.developments = getInt(objViewConfig, "developments");
            viewConfig.globalMap = getInt(objViewConfig, "global_map");
            viewConfig.units = getInt(objViewConfig, "units");
            // The singular "quest" key fills the plural quests field.
            viewConfig.quests = getInt(objViewConfig, "quest");
            viewConfig.tutorial = getInt(objViewConfig, "tutorial");
            viewConfig.animationView = getInt(objViewConfig, "animation_view");
        }
        loginEntity.viewConfig = viewConfig;
        // isNewRealm is read last, but it does not depend on any of the fields read before it.
        loginEntity.isNewRealm = getBoolean(rootElement, "isNewRealm");
        return loginEntity;
    }
}
