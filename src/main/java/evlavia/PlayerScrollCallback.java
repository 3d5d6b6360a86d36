/*
 * Runs once the player list has a size and scrolls the viewer's row into view, using the rank
 * value itself as the adapter position.
 */
package evlavia;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class PlayerScrollCallback implements ViewUtils2.OnSizeReadyCallback {
    public final PlayerRankingFragment fragment;
    public final EvlaViaEntity.UserRankInfo rankingInfo;


    public PlayerScrollCallback(PlayerRankingFragment fragment, EvlaViaEntity.UserRankInfo rankingInfo) {
        this.fragment = fragment;
        this.rankingInfo = rankingInfo;
    }

    @Override
    public void onSizeReady(int listWidth, int listHeight) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The offset is half the list height from the top; for an 800-pixel list and rank 12,
            // item 12 starts 400 pixels down.
            layoutManager.scrollToPositionWithOffset(rankingInfo.getRank(), listHeight/2);
        }
    }
}
