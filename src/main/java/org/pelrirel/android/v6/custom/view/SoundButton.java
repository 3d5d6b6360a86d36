/*
 * A button that plays a sound effect before running its click listener. Each constructor creates a
 * SoundFxComponent and installs one internal click listener on the base class. setOnClickListener
 * is overridden to only store the caller's listener, which the internal one calls after the sound.
 * Without a stored listener a click plays nothing.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom button for playing sound effects (SoundFx).
 */
public class SoundButton extends IOButton {
	/**
	 * Holds the sound to play; created in initAttributes from the same attributes as the button.
	 */
	SoundFxComponent soundFx;
	/**
	 * The caller's listener, kept apart from the listener actually registered with the view.
	 */
	View.OnClickListener clickListener;

	public SoundButton(Context context) {
		super(context);
		initAttributes(context, null);
	}

    public SoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SoundButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initAttributes(context, attrs);
    }
    
    public SoundButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    	soundFx = new SoundFxComponent(context, attrs);

		// Use super.setOnClickListener to override SoundButton#setOnClickListener
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// No listener means no sound either, so a button with no listener stays silent
            	// when tapped.
            	if (clickListener != null) {
            		soundFx.playSound();
            		clickListener.onClick(v);
            	}
            }
        });
    }
    
    public void setSoundResId(int soundResId) {
		// Passed through to the component, which releases the old sound and loads the new one.
		soundFx.setSound(soundResId);
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    	
    	// Only stored here, so the internal listener stays registered and keeps playing the sound
    	// first.
    	clickListener = listener;
    }
}
