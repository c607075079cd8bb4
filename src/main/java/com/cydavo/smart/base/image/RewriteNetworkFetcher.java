package com.cydavo.smart.base.image;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

/**
 * Fresco's network fetcher with each image address passed through HttpManager.rewriteUrl (see
 * RewriteFetchState), so images on the app's cloud hosts come from the server the "cloud.server" setting names,
 * like the API calls.
 */
class RewriteNetworkFetcher extends HttpUrlConnectionNetworkFetcher {

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new RewriteFetchState(consumer, context);
    }
}
