/*
 * An edit text that lets its owner observe touches and the back key before the input method
 * handles them. onTouchEvent notifies touchListener and then runs the default handling. For back,
 * onKeyPreIme reads the relic adapter, holder and position from the listener and acts on the
 * holder's donate field before default handling.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.sanctuary.RelicKeyPreImeListener;
import app.sanctuary.SanctuaryFragment;

public class IOEditText extends AppCompatEditText {

    public KeyPreImeListener keyPreImeListener;
    public TouchListener touchListener;

    public IOEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEditTextonKeyPreImeListener(KeyPreImeListener keyPreImeListener) {
        this.keyPreImeListener = keyPreImeListener;
    }

    public void setEditTextTouchListener(TouchListener mTouchListener) {
        this.touchListener = mTouchListener;
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (keyPreImeListener != null) {
            // The listener type declares nothing, so it is cast to RelicKeyPreImeListener to reach
            // its fields; any other implementation throws ClassCastException here.
            RelicKeyPreImeListener relicListener = (RelicKeyPreImeListener) keyPreImeListener;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                SanctuaryFragment.RelicAdapter adapter = relicListener.adapter;
                SanctuaryFragment.RelicViewHolder holder = relicListener.holder;
                int position = relicListener.position;
                CharSequence editableText = holder.donateEdit.getEditableText();
                // leaving an empty field with back resets the item's donate count to 1
                if (editableText == null || editableText.length() == 0) {
                    adapter.donateCounts.put(position, 1);
                    adapter.notifyItemChanged(position);
                }
            }
        }
        // The superclass result is always returned, so the listener cannot consume the key.
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (touchListener != null) {
            // The listener returns nothing and cannot stop the default touch handling that
            // follows.
            touchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Declares no methods; onKeyPreIme needs the instance to be a RelicKeyPreImeListener.
     */
    public interface KeyPreImeListener {
    }

    public interface TouchListener {
        void onTouch(IOEditText v, MotionEvent event);
    }
}
