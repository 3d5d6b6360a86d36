/*
 * Provides one lazily created shared container that holds the 24 frame resources of a loading
 * animation and builds frame animations for image views. Each FramesSequenceAnimation runs a
 * runnable that reposts itself on a Handler every 1000/fps ms. On each tick it shows the next
 * frame while the view is shown. On Honeycomb and later, frames are decoded into one mutable
 * bitmap that is reused, using options built from the first frame's bounds. If a decode fails, it
 * falls back to setting the resource directly. stop only clears a flag, so the chain ends on its
 * next tick.
 */
package org.pelrirel.android.v6.custom.widget;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * Class that represents the container of all loading animations.
 */
@SuppressLint("NewApi")
public class LoadingAnimationContainer {
    private static LoadingAnimationContainer mInstance;

    /**
     * Read each time createProgressDialogAnim is called, so a change only affects animations
     * created afterward; at 30 the delay is 1000 / 30 = 33 ms.
     */
    public int FPS = 30;
    /**
     * Constructor
     */
    private LoadingAnimationContainer() {
    }

    /**
     * Gets the instance.
     */
    public static LoadingAnimationContainer getInstance() {
        if (null == mInstance) {
            mInstance = new LoadingAnimationContainer();
        }
        return mInstance;
    }

    // Animation frames.
    private int[] mProgressAnimFrames = {
            R.drawable.img_loading_frame01,
            R.drawable.img_loading_frame02,
            R.drawable.img_loading_frame03,
            R.drawable.img_loading_frame04,
            R.drawable.img_loading_frame05,
            R.drawable.img_loading_frame06,
            R.drawable.img_loading_frame07,
            R.drawable.img_loading_frame08,
            R.drawable.img_loading_frame09,
            R.drawable.img_loading_frame10,
            R.drawable.img_loading_frame11,
            R.drawable.img_loading_frame12,
            R.drawable.img_loading_frame13,
            R.drawable.img_loading_frame14,
            R.drawable.img_loading_frame15,
            R.drawable.img_loading_frame16,
            R.drawable.img_loading_frame17,
            R.drawable.img_loading_frame18,
            R.drawable.img_loading_frame19,
            R.drawable.img_loading_frame20,
            R.drawable.img_loading_frame21,
            R.drawable.img_loading_frame22,
            R.drawable.img_loading_frame23,
            R.drawable.img_loading_frame24};

    /**
     * Creates a separate FramesSequenceAnimation object for the given
     * dialog image view.
     * 
     * @param imageView
     *            The image view for the dialog animation.
     * @return FramesSequenceAnimation
     */
    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        // Every call creates a new animation, but each one shares this same frames array.
        return new FramesSequenceAnimation(imageView, mProgressAnimFrames, FPS);
    }

    /**
     * Loads animation frames
     * 
     */
    public class FramesSequenceAnimation {
        private int[] mFrames;
        /**
         * Starts at -1 so that the first getNext returns frame 0.
         */
        private int mIndex;
        /**
         * mShouldRun records the caller's request, while mIsRunning records whether a runnable
         * chain is still pending on the handler.
         */
        private boolean mShouldRun;
        private boolean mIsRunning;
        /**
         * The soft reference keeps the animation from holding the view alive; once it is cleared,
         * the chain stops.
         */
        private SoftReference<ImageView> mSoftReferenceImageView;
        /**
         * A Handler made with no arguments binds to the looper of the constructing thread, so
         * every tick runs on that thread.
         */
        private Handler mHandler;
        private int mDelayMillis;

        private BitmapFactory.Options mBitmapOptions;

        /**
         * Constructor.
         * 
         * @param imageView
         *            imageView.
         * @param frames
         *            - mFrames[].
         * @param fps
         *            - animation fps.
         */
        public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            mHandler = new Handler();
            mFrames = frames;
            mIndex = -1;
            mSoftReferenceImageView = new SoftReference<>(imageView);
            mShouldRun = false;
            mIsRunning = false;
            // Integer division: fps 30 gives 33 ms, and fps 0 throws ArithmeticException.
            mDelayMillis = 1000 / fps;

            if (VersionUtil.hasHoneycomb()) {
                Resources res = imageView.getResources();
                // The reusable bitmap takes the first frame's width and height.
                mBitmapOptions = createBitmapOptions(res, mFrames[0]);
            }
        }

        private int getNext() {
            mIndex++;
            // Wraps around: after index 23, the next frame is index 0 again.
            if (mIndex >= mFrames.length) {
                mIndex = 0;
            }
            return mFrames[mIndex];
        }

        /**
         * Starts animation.
         */
        public synchronized void start() {
            mShouldRun = true;
            // A second start during a run only re-sets mShouldRun; this keeps two chains from
            // running at double speed and lets the existing chain continue after a recent stop.
            if (mIsRunning) {
                return;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    ImageView imageView = mSoftReferenceImageView.get();
                    // Ends the chain without reposting and clears mIsRunning so a later start can
                    // post a new chain.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        return;
                    }

                    mIsRunning = true;
                    // Rescheduling happens before the frame work, so the delay is measured from
                    // the start of this tick.
                    mHandler.postDelayed(this, mDelayMillis);

                    // While the view is hidden the chain keeps ticking, but the frame index does
                    // not advance.
                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        if (!VersionUtil.hasHoneycomb()) {
                            imageView.setImageResource(imageRes);
                        } else {
                            Bitmap tempBitmap = null;
                            try {
                                // With inBitmap set, each frame is decoded into the same bitmap
                                // instead of a new one; if it can't hold the frame, the exception
                                // is caught and the fallback below runs.
                                tempBitmap = BitmapFactory.decodeResource(
                                        imageView.getResources(), imageRes,
                                        mBitmapOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                                imageView.setImageBitmap(tempBitmap);
                            } else {
                                // Once the options are null, later decodes allocate fresh bitmaps,
                                // and this failed frame is shown from its resource.
                                mBitmapOptions = null;
                                imageView.setImageResource(imageRes);
                            }
                        }
                    }
                }
            };

            // Set before posting so that a start call made before the first tick runs returns
            // early.
            mIsRunning = true;
            mHandler.post(runnable);
        }

        /**
         * Creates bitmap options.
         * 
         * @param res
         *            Resources.
         * @param resId
         *            resource id.
         * @return Options
         */
        private BitmapFactory.Options createBitmapOptions(Resources res,
                int resId) {
            BitmapFactory.Options options = newOptions();
            // With inJustDecodeBounds true, only outWidth and outHeight are filled and no pixels
            // are decoded.
            BitmapFactory.decodeResource(res, resId, options);
            Bitmap bitmap = Bitmap.createBitmap(options.outWidth,
                    options.outHeight, Bitmap.Config.ARGB_8888);
            options.inJustDecodeBounds = false;
            options.inBitmap = bitmap;
            options.inSampleSize = 1;
            return options;
        }

        private BitmapFactory.Options newOptions() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            return options;
        }

        /**
         * Stops animation.
         */
        public synchronized void stop() {
            // The runnable already posted still runs once, sees the flag and exits.
            mShouldRun = false;
        }

    }

}
