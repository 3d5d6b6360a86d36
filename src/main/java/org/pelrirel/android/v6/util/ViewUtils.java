/*
 * Static helpers for views, sharing no state. They style text views as links, swap URL spans for
 * weakly held click handlers, measure text, and adjust margins and sizes. They also enable or
 * disable view trees, fade views, run a one-shot layout callback, show a tooltip popup, and map
 * relation and camp ids to strings and colours. Colours and strings come from app resources, and
 * number text comes from NumberUtils.wholeFormat.
 */
package org.pelrirel.android.v6.util;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;

import viewtree.GlobalLayoutRegistrar;

public final class ViewUtils {

    /**
     * Receives the URLSpan that a UrlClickSpan replaced, so the handler can read its URL.
     */
    public interface LinkClickListener {
        void onLinkClick(URLSpan originalSpan);
    }

    public static void addOnceGlobalLayoutListener(final View src,
            final ViewTreeObserver.OnGlobalLayoutListener l) {
        // The registrar captures the view's observer as it is at this moment; by the time layout
        // fires, the view may hand out a different one.
        final GlobalLayoutRegistrar r = new GlobalLayoutRegistrar(src.getViewTreeObserver());

        r.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!r.viewTreeObserver.isAlive()) {
                    // The observer that r is using is no longer alive,
                    // so remove the listener through the view's current one.
                    GlobalLayoutRegistrar r2 = new GlobalLayoutRegistrar(src.getViewTreeObserver());
                    r2.removeListener(this);
                } else {
                    r.removeListener(this);
                }
                // The wrapper unregisters itself before calling l, so l runs on one layout pass
                // only.
                l.onGlobalLayout();
            }
        });
    }

    public static void updateMargins(View v, int left, int top, int right,
            int bottom) {
        if (v != null) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Integer.MAX_VALUE means keep the current margin, so updateMargins(v, MAX_VALUE,
                // 8, MAX_VALUE, MAX_VALUE) changes only the top. A null view, or params without
                // margins, is left alone.
                int l = left == Integer.MAX_VALUE ? p.leftMargin : left;
                int r = right == Integer.MAX_VALUE ? p.rightMargin : right;
                int t = top == Integer.MAX_VALUE ? p.topMargin : top;
                int b = bottom == Integer.MAX_VALUE ? p.bottomMargin : bottom;
                p.setMargins(l, t, r, b);
                // Setting the params back makes the view request a new layout so the margins take
                // effect.
                v.setLayoutParams(p);
            }
        }
    }

    /**
     * Drops bold, underline and the click listener; the text colour is left as it was.
     */
    public static void removeLinkStyle(TextView empty_list_label) {
        empty_list_label.setTypeface(Typeface.create(empty_list_label.getTypeface(),
                Typeface.NORMAL), Typeface.NORMAL);
        empty_list_label.setPaintFlags(empty_list_label.getPaintFlags()
                & ~Paint.UNDERLINE_TEXT_FLAG);
        empty_list_label.setOnClickListener(null);
    }

    public static void disableChildren(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            // Only leaf views are disabled; nested groups and viewGroup itself keep their enabled
            // state.
            if (child instanceof ViewGroup) {
                disableChildren((ViewGroup) child);
            } else {
                child.setEnabled(false);
            }
        }
    }

    /**
     * Mirrors disableChildren: enables every leaf view below viewGroup but not the groups.
     */
    public static void enableChildren(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                enableChildren((ViewGroup) child);
            } else {
                child.setEnabled(true);
            }
        }
    }

    public static void animateAlpha(final View icon, final float toAlpha,
            final int startDelay, final AnimatorListenerAdapter listener) {
        if ((icon != null) && icon.getAlpha() != toAlpha) {
            // Fading from 0.25 to 1 gives 0.75 * 200 = 150 ms. Nothing happens for a null view or
            // one already at the target alpha, and the listener is then not called.
            final float diff = Math.abs(toAlpha - icon.getAlpha());
            // 200 ms for a full 0..1 change, proportionally less for smaller changes
            final int duration = (int) (diff * 200);
            icon.animate().alpha(toAlpha).setDuration(duration).setStartDelay(startDelay)
                    .setListener(listener);
        }
    }

    public static Spanned parseColoredHtml(String html) {
        // (?s) lets the dot cross line breaks. The text must hold a bracketed tag, at least one
        // character, then a bracketed closing tag, as in "[color=#ff0000]Hi[/color]".
        String regex = "(?s)(.*(\\[.*\\]).+(\\[/.*\\]).*)+";
        if (html.matches(regex)) {
            // After a match every bracket becomes an angle bracket, not only those in tags, so
            // that example turns into "<font color=#ff0000>Hi</font>" and battleRep tags become
            // anchors. Text without a match goes to Html.fromHtml unchanged.
            html = html.replaceAll("\\[", "<");
            html = html.replaceAll("\\]", ">");
            html = html.replaceAll("<color=", "<font color=");
            html = html.replaceAll("</color>", "</font>");
            html = html.replace("<battleRep=", "<a href=");
            html = html.replace("</battleRep>", "</a>");
        }
        return Html.fromHtml(html);
    }

    /**
     * Ids 0 to 4 map to relation names, and id 4 depends on freeze: true gives the war text, false
     * the approaching-war text. Any other id returns null.
     */
    public static String getRelationText(int id, FragmentActivity activity, boolean freeze) {
        switch (id) {
            case 0:
                return activity.getString(R.string.alliance_relations_federation);
            case 1:
                return activity.getString(R.string.alliance_relations_non_aggressions_pact);
            case 2:
                return activity.getString(R.string.alliance_relations_neutral);
            case 3:
                return activity.getString(R.string.alliance_relations_hostile);
            case 4:
                if (freeze) {
                    return activity.getString(R.string.alliance_relations_war);
                } else {
                    return activity.getString(R.string.alliance_relations_approaching_war);
                }
        }
        return null;
    }

    /**
     * Takes the same ids as getRelationText; any other id returns 0, a fully transparent colour
     * int.
     */
    public static int getRelationColor(int id, FragmentActivity activity) {
        switch (id) {
            case 0:
                return activity.getResources().getColor(R.color.TextColorInfluenceFederation);
            case 1:
                return activity.getResources().getColor(R.color.TextColorInfluenceNonAggresive);
            case 2:
                return activity.getResources().getColor(R.color.TextColorInfluenceNeutral);
            case 3:
                return activity.getResources().getColor(R.color.TextColorInfluenceHostile);
            case 4:
                return activity.getResources().getColor(R.color.TextColorInfluenceWar);

            default:
                return 0;
        }
    }

    /**
     * Camps 1 to 4 have their own colours; any other id falls back to the default text colour.
     */
    public static int getNomadCampColor(final int campId, final Context context) {
        switch (campId) {
            case 1:
                return ContextCompat.getColor(context, R.color.NOMAD_CAMP_CONQUERORS);
            case 2:
                return ContextCompat.getColor(context, R.color.NOMAD_CAMP_DESTROYERS);
            case 3:
                return ContextCompat.getColor(context, R.color.NOMAD_CAMP_SLAVE_OWNERS);
            case 4:
                return ContextCompat.getColor(context, R.color.NOMAD_CAMP_EXCLUSIVE);
            default:
                return ContextCompat.getColor(context, R.color.TextColorInDefaultBackground);
        }
    }

    /**
     * Unknown ids return the same name as camp 1.
     */
    public static String getNomadCampName(final int campId, final Context context) {
        switch (campId) {
            case 1:
                return context.getResources().getString(R.string.nomad_camp_conquerors);
            case 2:
                return context.getResources().getString(R.string.nomad_camp_destroyers);
            case 3:
                return context.getResources().getString(R.string.nomad_camp_slave_traders);
            case 4:
                return context.getResources().getString(R.string.nomad_camp_exclusive);
            default:
                return context.getResources().getString(R.string.nomad_camp_conquerors);
        }
    }

    public static Pair<Integer, Integer> measureText(TextView view, String text, Integer availableWidth) {
        // A missing or non-positive width becomes Integer.MAX_VALUE, so lines break only at
        // explicit newlines.
        int _width = (availableWidth != null && availableWidth > 0) ? availableWidth : Integer.MAX_VALUE;
        StaticLayout myStaticLayout = new StaticLayout(text, view.getPaint(),
                _width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        float maxWidth = 0.0f;
        for (int i = 0, count = myStaticLayout.getLineCount(); i < count; ++i) {
            if (myStaticLayout.getLineWidth(i) > maxWidth) {
                maxWidth = myStaticLayout.getLineWidth(i);
            }
        }

        // Returns the widest line rounded to the nearest pixel and the full layout height; line
        // widths 120.3 and 98.7 give 120. The view's padding is not included.
        return Pair.create((int) (maxWidth + 0.5f), myStaticLayout.getHeight());
    }

    /**
     * Keeps the current font family while making it bold and underlined; userClickable picks the
     * player colour, otherwise the alliance colour.
     */
    public static void setClickableStyle(Context ctx, TextView view,
            View.OnClickListener listener, boolean userClickable) {
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setClickable(true);
        view.setOnClickListener(listener);
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (userClickable) {
            view.setTextColor(ContextCompat.getColor(ctx, R.color.ClickablePlayerColor));
        } else {
            view.setTextColor(ContextCompat.getColor(ctx, R.color.ClickableAllianceColor));
        }
    }

    /**
     * Turns the text into a bold, underlined link in the given colour that calls the listener.
     */
    public static void makeWhiteLink(Context ctx, TextView view, View.OnClickListener listener,
            int colorRes) {
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setClickable(true);
        view.setOnClickListener(listener);
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        view.setTextColor(ContextCompat.getColor(ctx, colorRes));
    }

    public static void setNumberText(Number number, TextView textView) {
        // The whole-number pattern rounds away fractions and groups digits with spaces.
        textView.setText(NumberUtils.wholeFormat.format(number));
    }

    /**
     * Lets the user type into the field (focusable, with a cursor) or makes it read-only.
     */
    public static void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        if (!editable) {
            // When the field becomes read-only, clearing focus moves focus off a field that was
            // being edited.
            editText.clearFocus();
        }
    }

    /**
     * Note the argument order: width, view, height. A view without params gets new plain
     * ViewGroup.LayoutParams, and both sizes are then written and applied.
     */
    public static void setViewSize(int width, View view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            }
            params.height = height;
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static void setTextColorRes(Resources resources, TextView textView, int colorRes) {
        textView.setTextColor(resources.getColor(colorRes));
    }

    public static void setLinkSpans(TextView textView, Spanned spanned, LinkClickListener linkClickListener) {
        // The copy gives a mutable text whose spans can be swapped, whatever kind of Spanned was
        // passed in.
        SpannableStringBuilder htmlSpannable = new SpannableStringBuilder(spanned);
        URLSpan[] spans = htmlSpannable.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Each new span gets its own weak reference to the same listener, so the text view
            // does not keep the listener alive. The caller must hold it elsewhere, or clicks are
            // dropped.
            WeakReference<LinkClickListener> targetRef = new WeakReference<>(linkClickListener);
            UrlClickSpan newSpan = new UrlClickSpan(targetRef, span);
            int start = htmlSpannable.getSpanStart(span);
            int end = htmlSpannable.getSpanEnd(span);
            int flags = htmlSpannable.getSpanFlags(span);
            // The replacement takes the old span's range and flags; removing the URLSpan
            // afterwards leaves the new span as the only click handler on that text.
            htmlSpannable.setSpan(newSpan, start, end, flags);
            htmlSpannable.removeSpan(span);
        }

        textView.setText(htmlSpannable);
        // LinkMovementMethod routes taps on the text to ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * text is a string resource id, and the measured tooltip size is used to centre the popup
     * horizontally over v.
     */
    public static void showTooltip(int text, View v) {
        Context ctx = v.getContext();
        if (ctx == null) {
            return;
        }
        TextView toastView = new TextView(ctx);
        toastView.setText(text);
        int padding = ctx.getResources()
                .getDimensionPixelOffset(R.dimen.dp5);
        toastView.setPadding(padding, padding, padding, padding);

        toastView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int toastWidth = toastView.getMeasuredWidth();
        int toastHeight = toastView.getMeasuredHeight();
        PopupWindow w = new PopupWindow(toastView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.toast_shape));
        w.setOutsideTouchable(true);
        w.setClippingEnabled(false);
        // showAsDropDown places the popup below the anchor, so the negative y offset lifts it
        // above. A 100 by 40 view with a 60 by 30 tooltip gives offsets 20 and -70. Clipping is
        // off so the popup may extend past the screen edge, and with a background set, an outside
        // touch dismisses it.
        w.showAsDropDown(v, v.getWidth() / 2 - toastWidth / 2, -v.getHeight()
                - toastHeight);
    }

}
