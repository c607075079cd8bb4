package com.cydavo.smart.presenter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.cydavo.smart.R;
import com.cydavo.smart.login.ImageLoader;
import com.cydavo.smart.login.ImageViewListener;

/**
 * Tied to the shared ImageLoader through its super constructor. On a load error it sets the
 * default user icon as background.
 */
class ImageLoadErrorListener extends ImageViewListener {
    final MemberPresenter presenter;
    final ImageView imageView;


    /**
     * The first view goes to the super constructor and the second gets the fallback icon.
     * MemberPresenter passes the same view for both.
     */
    ImageLoadErrorListener(MemberPresenter presenter, ImageLoader loader, ImageView imageView, ImageView imageView1) {
        super(loader, imageView);
        this.presenter = presenter;
        this.imageView = imageView1;
    }

    @Override
    public void onError(VolleyError arg0) {
        imageView.setBackgroundResource(
                R.mipmap.icon_user_default);
    }
}
