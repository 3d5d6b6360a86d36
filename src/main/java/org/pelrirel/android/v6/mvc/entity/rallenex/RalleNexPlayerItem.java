package org.pelrirel.android.v6.mvc.entity.rallenex;

import java.io.Serializable;

/**
 * One ralle nex player item of the server data.
 */
public class RalleNexPlayerItem implements Serializable {

}
