/*
 * Before each test a new GameServer is made and GameSession opens a MainGameActivity at the built
 * village. After each test the server is stopped and the app's base URL is reset. Subclasses share
 * the server and game fields, which are set anew for every test.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.robolectric.RobolectricTestRunner;

/** Tests that start in the village: a stand-in game server, and the game opened at the village after a login. */
@RunWith(RobolectricTestRunner.class)
public abstract class InTheVillage {

    protected GameServer server;
    protected MainGameActivity game;

    @Before
    public void enterTheVillage() throws Exception {
        server = new GameServer();
        game = GameSession.enterVillage(server, GameSession.BUILT_VILLAGE);
    }

    @After
    public void stop() throws Exception {
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    /**
     * Passes only when the fragment's class is exactly the given one, since a subclass fails the
     * getClass comparison, and the fragment is both attached and has a created view.
     */
    protected static void assertShown(Class<?> screen, Fragment top) {
        assertEquals(screen, top.getClass());
        assertTrue(top.isAdded() && top.getView() != null);
    }
}
