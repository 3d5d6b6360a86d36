/*
 * Lets callers read the wars of any implementing entity through getWars, and makes every
 * implementer Serializable.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

public interface IWarsEntity extends Serializable {

	War[] getWars();

}
