/*
 * VideoView that, when the boolean resource isPortrait is true, stretches its height to keep a 720
 * by 1280 aspect ratio once a video URI is set. Until then both stored dimensions are zero, and
 * measuring keeps the default sizes.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.cydavo.smart.R;

public class CustomVideoView extends VideoView {
    private int videoWidth;
    private int videoHeight;
    public CustomVideoView(Context context) {
        this(context, null);
        resetVideoSize();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        resetVideoSize();
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetVideoSize();
    }

    private void resetVideoSize(){
        this.videoWidth=0;
        this.videoHeight=0;
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        // These fixed dimensions are used for every URI and are not read from the video itself.
        this.videoWidth=720;
        this.videoHeight=1280;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽高
        int width = getDefaultSize(0, widthMeasureSpec );
        int height = getDefaultSize(0, heightMeasureSpec );
        int sizeWidth=MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Compares the aspect ratios by cross multiplication: for a 1080 by 1500 spec, 720*1500 is
        // less than 1280*1080, so height becomes 1080*1280/720 = 1920, taller than the spec. With
        // zero dimensions the test is false, so the division never runs.
        if(videoWidth*sizeHeight<videoHeight*sizeWidth&&getResources().getBoolean(R.bool.isPortrait)){
            height = sizeWidth*videoHeight/videoWidth;
        }
        setMeasuredDimension(width, height);
    }

}
