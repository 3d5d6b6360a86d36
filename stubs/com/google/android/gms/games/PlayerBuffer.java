/*
 * Stand-in for Google Play Games' com.google.android.gms.games.PlayerBuffer (not served by the registry):
 * a data buffer of players over a DataHolder (play-services-base). Without sign-in no player rows are
 * ever loaded, so the buffers the program builds hold none.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

/**
 * The loaded players; getCount() tells how many, release() frees the holder.
 */
public final class PlayerBuffer extends AbstractDataBuffer<Player> {

    public PlayerBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    /** The player at the position; the stand-in's holders carry no player rows, so none is there. */
    @Override
    public Player get(int position) {
        throw new IndexOutOfBoundsException("No player at " + position + " (count " + getCount() + ")");
    }
}
