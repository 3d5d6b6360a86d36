package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

/**
 * Common view of the couples item data.
 */
public interface ICouplesItem {

}
