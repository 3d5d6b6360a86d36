package app.ranking.callbacks;

/**
 * Final concrete RankingHandlerBase with no members, whose update listener receives results from
 * SimpleForwardCallback.
 */
public final class RankingDelegate extends RankingHandlerBase {
}
