package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One email confirmation widget of the server data.
 */
public class EmailConfirmationWidget implements Serializable {

}
