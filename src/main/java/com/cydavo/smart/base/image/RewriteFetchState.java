/*
 * Gives Fresco's network fetcher the request address after it has passed through
 * HttpManager.rewriteUrl.
 */
package com.cydavo.smart.base.image;

import android.net.Uri;

import com.cydavo.http.HttpManager;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

/**
 * One image fetch of RewriteNetworkFetcher: its address as HttpManager.rewriteUrl gives it.
 */
class RewriteFetchState extends FetchState {

    RewriteFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        super(consumer, context);
    }

    @Override
    public Uri getUri() {
        // The address is rewritten anew on each call from the base class's URI, and the base value
        // is left as it is.
        return Uri.parse(HttpManager.rewriteUrl(super.getUri().toString()));
    }
}
