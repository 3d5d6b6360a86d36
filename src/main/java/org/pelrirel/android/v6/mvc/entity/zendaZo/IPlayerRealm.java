package org.pelrirel.android.v6.mvc.entity.zendaZo;

/**
 * Common view of the player realm data.
 */
public interface IPlayerRealm {

}
