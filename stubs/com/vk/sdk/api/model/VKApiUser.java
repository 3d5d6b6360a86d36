/*
 * Stand-in for the VK SDK's com.vk.sdk.api.model.VKApiUser (not served by the registry), with the short
 * field names the game reads.
 */
package com.vk.sdk.api.model;

/**
 * A VK user: id, names and photo URLs (the photos default to VK's camera placeholder).
 */
public class VKApiUser {
    /** The user id. */
    public int H;
    /** First name. */
    public String b = "";
    /** Last name. */
    public String c = "";
    /** 100-pixel photo URL. */
    public String h = "https://vk.com/images/camera_100.png";
    /** Large photo URL. */
    public String l = "https://vk.com/images/camera_400.png";

    @Override
    public String toString() {
        return b + ' ' + c;
    }
}
