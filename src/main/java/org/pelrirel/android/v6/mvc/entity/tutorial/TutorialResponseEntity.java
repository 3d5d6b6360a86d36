/*
 * Adds no fields or methods to BaseEntity; only its own serialVersionUID is fixed here.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TutorialResponseEntity extends BaseEntity {

    private static final long serialVersionUID = 5556057253963051633L;
}
