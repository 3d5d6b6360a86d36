package org.pelrirel.android.v6.authentication;

/**
 * Process-wide holder for the current login state. Created lazily on first getInstance(); all
 * fields are public and start unset.
 */
public final class UserSingleton {

    private static UserSingleton instance = null;

    public static UserSingleton getInstance() {
        if (instance == null) {
            instance = new UserSingleton();
        }
        return instance;
    }

    public LoginType loginType;
    public int loginStatus;
    /**
     * Set by the village screen from the tutorial flag of the login answer; the global map opens
     * zoomed in by default while it is set.
     */
    public boolean loggedIn;
    /** The user status of the login answer (the ZalbeTec login screens set it). */
    public int userStatus;
    /** The logged-in user's id; 0 until the login answer sets it. */
    public int userId;

    public enum LoginType {
        NORMAL,
        FACEBOOK,
        VKONTAKTE,
        ODNK,
        YAHOO,
        CAFE_BAZAAR;

        /**
         * Several ids can map to the same type. Any id not listed, including negative ones, falls
         * back to NORMAL.
         */
        public static LoginType fromId(int id) {
            LoginType type;
            switch (id) {
                case 1:
                case 9:
                    type = FACEBOOK;
                    break;
                case 2:
                case 3:
                    type = ODNK;
                    break;
                case 4:
                    type = VKONTAKTE;
                    break;
                case 6:
                    type = YAHOO;
                    break;
                case 8:
                    type = CAFE_BAZAAR;
                    break;
                default:
                    type = NORMAL;
                    break;
            }
            return type;
        }
    }

    public int getUserId() {
        return userId;
    }
}
