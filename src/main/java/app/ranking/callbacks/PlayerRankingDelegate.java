/*
 * Final concrete RankingHandlerBase with no members, used by the player ranking callbacks.
 */
package app.ranking.callbacks;

public final class PlayerRankingDelegate extends RankingHandlerBase {

}
