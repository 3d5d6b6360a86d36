/*
 * Holds the shared string and number constants: intent action names, keys for extras and property
 * lookups, the version-server address and a key string. Every field is public static and not
 * final, so any code can reassign it at runtime and every other reader will see the new value.
 * Several values appear twice in different types, such as a version as both Integer and String,
 * and nothing in this class keeps the two forms in step.
 */
package com.quabelia.psgn;

public final class PsgnConstants {

	/**
	 * Key material kept as one encoded text string; it must be kept whole on a single line, since
	 * any changed character gives a different key.
	 */
	public static String publicKey                    = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnUOCuTbSaPa1u+w0Asi5F0npfl1arpmJaXCBTynweyvIdqn5R+HjHcrQddEDhHJkrPf+pn+su1Pec7FtHNepLFN7u8Djl9LqrQC6iy8kLmQbBSw4x3Xh6CfzfE8bLBLaj5BL3WA5nQqXMSw+AzEOzttNojFijAxhvMEdrlTsSFUd1Ctf5cb5b+1oUDHr/Wh0b7L1qV162I2aJLP/1rJ62MHsnEJptOVDCMDKBPCGZbGxs8mZWAcxl/nsM5VqvhHDg13oR23BKIbCxE/VYyKfR58QXn4lCUqYi7ic3we0TMCBzAU8qGTz1N7lQ0IzYlaP1DGNbACCqljZg+22oGKBHQIDAQAB";     
	
	public static String settingsPackage             = "com.quabelia.PSGN.settings";
	/**
	 * Upper-case keys such as this one and ICON use a different naming style from the lower-case
	 * extra keys further down, so the exact spelling of each must match its reader.
	 */
	public static String versionKey                   = "MP_VERSION";
	public static String versionUrlKey                = "versionURL";
	/**
	 * Same value as defaultVersionValue below, once as Integer and once as String; changing one
	 * does not change the other.
	 */
	public static Integer defaultVersion              = 1;
	/**
	 * Same number as protocolVersionValue, held here as an int.
	 */
	public static int sdkVersion                      = 6;
	public static int defaultFlag                     = 1;
	public static String testModeKey                  = "test_mode";
	public static String marketPubKey                 = "android_market_pub";
	public static String secretKeyName                = "secret_key";
	public static String iconGravityKey               = "ICON_GRAVITY";
	public static String iconKey                      = "ICON";
	public static String iconResourceKey              = "ICON_RESOURCE";
	public static String iconNotificationResourceKey  = "ICON_NOTIFICATION_RESOURCE";
	/**
	 * The two values a show or hide setting is compared against.
	 */
	public static String showValue                    = "show";
	public static String hideValue                    = "hide";
	public static String playMarketPubKey             = "PLAY_MARKET_PUB";
	public static String disablePurchaseDialogsKey    = "DISABLE_PURCHASE_COMPLETION_DIALOGS";
	
	/**
	 * Every action name carries the PSGN_ prefix, and each must be unique, because a receiver that
	 * branches on the action string cannot tell two equal names apart.
	 */
	public static String dashboardAction              = "PSGN_DASHBOARD";
	public static String dashboardFriendsAction       = "PSGN_DASHBOARD_FRIENDS";
	public static String dashboardProfileAction       = "PSGN_DASHBOARD_PROFILE";
	public static String dashboardGamesAction         = "PSGN_DASHBOARD_GAMES";
	public static String dashboardNotificationsAction = "PSGN_DASHBOARD_NOTIFICATIONS";
	public static String dashboardMyplayAction        = "PSGN_DASHBOARD_MYPLAY";
	public static String dashboardEarnAction          = "PSGN_DASHBOARD_EARN";
	
	public static String loginAction                  = "PSGN_LOGIN";
	
	/**
	 * Facebook login, logout, invite and update actions, kept in one group.
	 */
	public static String facebookLoginAction          = "PSGN_FACEBOOK_LOGIN";
	public static String facebookLogoutAction         = "PSGN_FACEBOOK_LOGOUT";
	public static String facebookMassInviteAction     = "PSGN_FACEBOOK_MASS_INVITE";
	public static String facebookInviteOneAction      = "PSGN_FACEBOOK_INVITE_ONE";
	public static String facebookUpdateStreamAction   = "PSGN_FACEBOOK_UPDATE_STREAM";
	public static String facebookUpdateGraphAction    = "PSGN_FACEBOOK_UPDATE_GRAPH";
	
	public static String showIconAction               = "PSGN_SHOW_ICON";
	public static String hideIconAction               = "PSGN_HIDE_ICON";

	public static String purchaseAction               = "PSGN_PURCHASE";
	
	/**
	 * Score and achievement actions are used together with the leaderboard and achievement id keys
	 * further down.
	 */
	public static String addLeaderboardScoreAction    = "PSGN_ADD_LEADERBOARD_SCORE";
	public static String addAchievementAction         = "PSGN_ADD_ACHIEVEMENT";
	
	public static String restorePurchasesAction       = "PSGN_RESTORE_PURCHASES";
	
	public static String getAvailableExpansionsAction = "PSGN_GET_AVAILABLE_EXPANSIONS";
	public static String getExpansionAction           = "PSGN_GET_EXPANSION";
	
	public static String getSubscriptionsAction       = "PSGN_GET_SUBSCRIPTIONS";
	
	/**
	 * Lower-case keys name extras or fields and are matched exactly, case included.
	 */
	public static String platformIdKey                = "platform_id";
	public static String propertiesKey                = "properties";
	/**
	 * The trailing slash lets a script path be appended directly after this address.
	 */
	public static String serverUrl                    = "http://versions.example/";
	/**
	 * Ends in "?", so any parameters appended directly after it form the query string.
	 */
	public static String versionScriptPath            = "getPSGNVersion.php?";
	public static String guidKey                      = "guid";
	public static String gitemIdKey                   = "gitem_id";
	public static String leaderboardIdKey             = "leaderboard_id";
	public static String leaderboardScoreKey          = "leaderboard_score";
	public static String achievementIdKey             = "achievement_id";
	
	/**
	 * Keys naming the activity, context and action that are passed along with a request.
	 */
	public static String activityKey                  = "ACTIVITY";
	public static String contextKey                   = "CONTEXT";
	public static String actionKey                    = "ACTION";
	public static String fbidKey                      = "fbid";
	public static String playerKey                    = "player";
	public static String friendsKey                   = "friends";
	public static String linkKey                      = "link";
	public static String nameKey                      = "name";
	public static String pictureKey                   = "picture";
	public static String captionKey                   = "caption";
	public static String descriptionKey               = "description";
	public static String namespaceKey                 = "namespace";
	public static String actionNameKey                = "action";
	public static String paramsKey                    = "params";
	
	/**
	 * The protocol number as text, matching sdkVersion above.
	 */
	public static String protocolVersionValue         = "6";
	public static String defaultVersionValue          = "1";
	public static String purchaseReceiptKey           = "purchase_receipt";
	public static String errorKey                     = "error";
	public static String errorCodeKey                 = "error_code";
	public static String serviceErrorCodeKey          = "service_error_code";
	public static String productDetailsKey            = "product_details";
	public static String leaderboardsKey              = "leaderboards";
	public static String itemIdKey                    = "item_id";
	public static String quantityKey                  = "quantity";
    /**
     * These later action and key names follow the same PSGN_ prefix and lower-case key rules as
     * the groups above.
     */
    public static String getLeaderboardDataAction     = "PSGN_GET_LEADERBOARD_DATA";
    public static String getIapDetailsAction          = "PSGN_GET_IAP_DETAILS";
    public static String playerAction                 = "PSGN_PLAYER";
    public static String friendsAction                = "PSGN_FRIENDS";
    public static String guidAction                   = "PSGN_GUID";
    public static String playerIdKey                  = "player_id";
    public static String performAction                = "PSGN_ACTION";
    public static String valuesAction                 = "PSGN_VALUES";
}
