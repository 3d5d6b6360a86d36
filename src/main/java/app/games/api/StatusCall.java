/*
 * Base for Games API calls whose failed outcome is an EmptyDataResult, which yields an empty
 * player buffer.
 */
package app.games.api;

import com.google.android.gms.common.api.Status;

import games.api.Games;

public abstract class StatusCall extends Games.GamesApiCall {
    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        return new EmptyDataResult(status);
    }

    public StatusCall(com.google.android.gms.common.api.GoogleApiClient client) {
        super(client);
    }
}
