/*
 * One text-and-value row with a positive flag, kept serializable.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

public interface IExpansionItem extends Serializable {
    String getText();

    String getValue();

    boolean isPositive();
}
