/*
 * Single-method contract for anything that can report an integer count.
 */
package org.pelrirel.android.v6.mvc.view.quests;

public interface CountProvider {
  public int getCount();
}
