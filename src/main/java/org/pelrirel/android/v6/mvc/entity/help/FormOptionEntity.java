/*
 * A serializable pair of a numeric id and its translation text.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

public class FormOptionEntity implements Serializable {
    public int id;
    public String translation;
}
