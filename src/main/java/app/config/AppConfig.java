/*
 * Holds the values read from the server's config JSON, which ConfigParser fills in field by field.
 */
package app.config;

public final class AppConfig {
    public String serverUrl;
    public String minVersion;
    public String minVersionMessage;
    public String welcomeMessage;
    public boolean show3dAnimations;
    public boolean exceptionHandlerEnabled;
    public StillfrontConfig stillfrontConfig;
}
