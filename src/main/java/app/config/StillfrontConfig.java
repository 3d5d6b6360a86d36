/*
 * Holds the settings parsed from the config's optional STILLFRONT_ID object.
 */
package app.config;

public final class StillfrontConfig {
    public String clientId;
    public String configLocation;
    public boolean active;
}
