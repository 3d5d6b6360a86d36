/*
 * An ImageButton that plays a sound before running its click listener. It works the same way: an
 * internal listener registered once in the constructor calls the component's playSound and then
 * the stored caller listener.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * Custom image button for playing sound effects (SoundFx).
 */
public class SoundImageButton extends ImageButton {
    private SoundFxComponent soundFx;
    private View.OnClickListener clickListener;

    public SoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    	soundFx = new SoundFxComponent(context, attrs);

        // Use super.setOnClickListener to override SoundImageButton#setOnClickListener
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Clicks with no stored listener play no sound.
            	if (clickListener != null) {
            		soundFx.playSound();
            		clickListener.onClick(v);
            	}
            }
        });
    }

    public void setSoundResId(int soundResId) {
		soundFx.setSound(soundResId);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    	// Stored instead of registered, so that the sound-playing wrapper set in the constructor
    	// stays in place.
    	clickListener = listener;
    }
}
