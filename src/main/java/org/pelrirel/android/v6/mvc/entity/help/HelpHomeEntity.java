/*
 * Holds two boolean flags and a how-to-play URL, each readable directly or through a getter; unset
 * flags read false and the URL reads null.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Holds data about HelpHome sent by the server.
 *
 */
public class HelpHomeEntity extends BaseEntity {
    public boolean hasAskCM;
    public String howToPlayUrl;
    public boolean hasAskPlayer;

    public String getHowToPlayUrl() {
        return howToPlayUrl;
    }

    public boolean isHasAskPlayer() {
        return hasAskPlayer;
    }

    public boolean isHasAskCM() {
        return hasAskCM;
    }
}
