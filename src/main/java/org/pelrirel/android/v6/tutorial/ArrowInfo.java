/*
 * Plain holder for one tutorial arrow: its offset, direction, click handler, label and highlight
 * flag.
 */
package org.pelrirel.android.v6.tutorial;

import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;

public final class ArrowInfo
{
	public float offsetX;
	public float offsetY;
	public int direction;
	public TutorialArrowDialog.CircleClickListener clickListener;
	public String label;
	public boolean highlighted;
}
