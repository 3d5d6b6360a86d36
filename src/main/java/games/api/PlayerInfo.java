/*
 * A Result view of a player profile: its level, name, visibility, verification and which images
 * exist, plus a stock profile image entity.
 */
package games.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.internal.player.StockProfileImageEntity;

public interface PlayerInfo extends Result
{
    boolean isProfileVisible();

    int getLevel();

    boolean isProfileEnabled();

    String getDisplayName();

    boolean hasIconImage();

    boolean hasHiResImage();

    boolean hasBannerImage();

    boolean isVerified();

    StockProfileImageEntity getProfileImage();
}
