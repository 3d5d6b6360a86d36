package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingWondersEntity extends BaseEntity {

    private static final long serialVersionUID = -8360497722319536695L;

    public String wonderName;
    public String wonderBonus;
    /**
     * Not a RankingModel, so there are no paging or own-rank fields.
     */
    public PlayersRankingItem[] playersRanking;

    public static class PlayersRankingItem implements Serializable {

	private static final long serialVersionUID = 6784214378521230608L;

	public int playerId;
	public String playerName;
	public int playerLevel;
	/**
	 * An int here, whereas the other ranking entities keep player points as long.
	 */
	public int playerPoints;
	public int wonderLevel;
	public int allianceId;
	public String allianceName;
    }

}
