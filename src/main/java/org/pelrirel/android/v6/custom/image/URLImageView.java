/*
 * Shows a remote or local image inside a MaskImage and hides the progress bar once an image is
 * shown. The view is itself the Picasso Target: loadImage and loadImageSized build a Picasso
 * request into this, and Picasso then calls onBitmapLoaded or onBitmapFailed. A loaded bitmap is
 * passed to MaskImage together with an optional mask bitmap read from the mask attribute at
 * construction. setImageResourceId and setBitmap show an image directly without Picasso and hide
 * the progress bar the same way.
 */
package org.pelrirel.android.v6.custom.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MaskImage;

public class URLImageView extends FrameLayout implements Target {
    /**
     * Set in init from the inflated layout, as is progressBar.
     */
    public MaskImage imageView;
    private ProgressBar progressBar;
    private Bitmap maskBitmap;
    /**
     * Drawable resource shown when a load fails. 0, its value until setFailedImage is called,
     * means the image is hidden instead.
     */
    private int failedImage;

    public URLImageView(final Context context) {
        super(context);
        init(context, null);
    }

    public URLImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public URLImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public URLImageView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every constructor ends here, so the child views and mask are ready before any load. With no
     * attrs, as in the one-argument constructor, maskBitmap stays null.
     */
    private void init(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.component_url_image_view, this);

        progressBar = (ProgressBar) findViewById(R.id.url_image_view_progress);
        imageView = (MaskImage) findViewById(R.id.url_image_view_img);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskImage, 0, 0);

            // 0 is used when no mask is set.
            int mask = a.getResourceId(R.styleable.MaskImage_mask, 0);
            maskBitmap = BitmapFactory.decodeResource(getResources(), mask);
            a.recycle();
        }
    }

    /**
     * With doNotCache false this delegates to loadImageSized with sizes of -1, meaning no resize.
     * With true, Picasso neither reads nor writes its memory or disk caches, so each call fetches
     * the image again.
     */
    public final void loadImage(String pURL, Context context, boolean doNotCache) {
        if (!doNotCache) {
            loadImageSized(pURL, -1, -1, context);
            return;
        }
        try {
            Picasso.get().load(pURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .into(this);
        } catch (IllegalStateException e) {
            // An IllegalStateException from Picasso is only printed, so the view keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    public final void loadImageSized(String pURL, int width, int height, Context context) {
        try {
            RequestCreator requestCreator = Picasso.get().load(pURL);

            // Both sides must be positive to resize; for example, 200 by 0 loads the image at full
            // size. With 200 by 150, centerCrop scales the image to cover the whole box, keeping
            // its aspect ratio, and crops the excess.
            if (width > 0 && height > 0) {
                requestCreator = requestCreator.resize(width, height);
                requestCreator.centerCrop();
                requestCreator.into(this);
            } else {
                requestCreator.into(this);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the inner image a fixed size centred in this frame. FIT_XY then stretches the image to
     * fill that box, ignoring its aspect ratio.
     */
    public final void setImageSize(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setScaleType(ImageView.ScaleType type) {
        if (imageView != null) {
            imageView.setScaleType(type);
        }
    }

    public void setScaleTypeForReal(ImageView.ScaleType type) {
        if (imageView != null) {
            imageView.setScaleTypeForReal(type);
        }
    }

    @Override
    public final void onBitmapFailed(final Exception e, final Drawable drawable) {
        // The default of 0 hides the image view but leaves the progress bar as it was.
        if (failedImage == 0) {
            imageView.setVisibility(GONE);
        } else {
            progressBar.setVisibility(GONE);
            imageView.setImageResource(failedImage);
            imageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onPrepareLoad(final Drawable drawable) {
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // A recycled bitmap cannot be drawn, so it is ignored and the view stays in its loading
        // state.
        if (!bitmap.isRecycled() && imageView != null && progressBar != null) {
            progressBar.setVisibility(GONE);
            imageView.setMaskedBitmap(bitmap, maskBitmap);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows a resource directly, without the mask and without Picasso.
     */
    public void setImageResourceId(int resId) {
        progressBar.setVisibility(GONE);
        imageView.setImageResource(resId);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Same display steps as onBitmapLoaded, but without the recycled check.
     */
    public void setBitmap(Bitmap bitmap) {
        progressBar.setVisibility(GONE);
        imageView.setMaskedBitmap(bitmap, maskBitmap);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setVisibility(VISIBLE);
    }

    public void setFailedImage(int resourceId) {
        this.failedImage = resourceId;
    }
}
