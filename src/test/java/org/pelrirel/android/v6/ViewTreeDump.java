/*
 * Walks the tree depth first from the window's decor view and writes one line per view, indented
 * two spaces per level. Each line holds the class name, the id entry name, the position within the
 * parent and the size. A TextView adds its text, and an ImageView adds its drawable's class and
 * intrinsic size.
 */
package org.pelrirel.android.v6;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Text picture of what an activity shows: visible views, their ids, bounds, texts and drawables. */
public final class ViewTreeDump {
    private ViewTreeDump() {}

    public static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // An invisible or gone view is skipped together with all its children, so hidden subtrees
        // leave no lines.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids made in code have no resource entry, so they throw NotFoundException and are
                // printed in hex instead.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        // Left and top are relative to the parent, not the screen; a line reads like "[0,48
        // 1080x200]".
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            if (d != null) {
                sb.append(" drawable ").append(d.getClass().getSimpleName()).append(' ')
                  .append(d.getIntrinsicWidth()).append('x').append(d.getIntrinsicHeight());
            }
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
