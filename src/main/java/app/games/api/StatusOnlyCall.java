/*
 * Base for Games calls typed on Object whose f wraps a Status in a StatusResult, which exposes
 * only that status; subclasses supply the request.
 */
package app.games.api;

import com.google.android.gms.common.api.Status;

import games.api.Games;

public abstract class StatusOnlyCall extends Games.GamesApiCall<Object> {
    @Override
    public final com.google.android.gms.common.api.l_2 f(Status status) {
        return new StatusResult(status);
    }

    public StatusOnlyCall(com.google.android.gms.common.api.h_2 client) {
        super(client);
    }
}
