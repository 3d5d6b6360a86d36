package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One valde nix widget of the server data.
 */
public class ValdeNixWidget implements Serializable {

}
