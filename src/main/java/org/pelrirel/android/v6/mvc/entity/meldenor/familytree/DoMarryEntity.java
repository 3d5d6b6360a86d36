/*
 * Declares nothing but a serialVersionUID, so it holds only what BaseEntity holds.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DoMarryEntity extends BaseEntity {

    private static final long serialVersionUID = -2644574868566266110L;
}
