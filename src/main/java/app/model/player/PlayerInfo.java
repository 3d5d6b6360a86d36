/*
 * Read-only access to a player's id, name and alliance name.
 */
package app.model.player;

public interface PlayerInfo {
    int getPlayerId();

    String getPlayerName();

    String getAllianceName();
}
