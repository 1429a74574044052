// A plain stand-in for the Google VR SDK panorama widget (called members only), not a renderer:
// it shows the loaded bitmap flat.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** Shows the loaded panorama as a flat picture filling the view; a tap reports onClick. */
public class VrPanoramaView extends ImageView {

    public static class Options {
        /** The whole bitmap is one image (not a stereo pair). */
        public static final int TYPE_MONO = 1;
        public int inputType;
    }

    private VrPanoramaEventListener eventListener;

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onClick();
            }
        });
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        eventListener = listener;
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        setImageBitmap(bitmap);
        eventListener.onLoadSuccess();
    }

    /** The flat view draws no fullscreen, info or stereo buttons. */
    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    /** A flat picture has no render loop to pause or resume. */
    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    /** Drops the picture. */
    public void shutdown() {
        setImageDrawable(null);
    }
}
