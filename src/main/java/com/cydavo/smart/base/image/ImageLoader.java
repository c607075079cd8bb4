/*
 * Wraps Fresco for the app. init configures the pipeline with a size-limited disk cache under
 * StorageUtils.getRootDirectory(), Java-heap memory chunks, no native code and a
 * RewriteNetworkFetcher, and it must run before the view helpers or prefetchBitmap touch Fresco. A
 * lazily created singleton holds the placeholder, failure and retry drawables loaded from
 * application resources. loadImage chains buildResizedRequest, buildDefaultController and
 * createHierarchy to show a URL in a SimpleDraweeView. prefetchBitmap fetches a decoded image
 * outside any view and hands a bitmap copy to an ImageCallback through BitmapSubscriber.
 */
package com.cydavo.smart.base.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.ttutil.StorageUtils;

/**
 * Fresco封装类，提供对Fresco的快速调用接口
 */

public class ImageLoader {

    private static ImageLoader instance;

    private Resources resources;

    /**
     * 默认的图片占位图
     */
    private Drawable placeholderDrawable;

    /**
     * 默认的加载失败状态图
     */
    private Drawable failureDrawable;

    /**
     * 默认的加载失败后需要刷新时的图
     */
    private Drawable retryDrawable;

    /**
     * Reads resources through SmartApplication.getInstance(), so the first getInstance call must
     * come after the application object exists. The three drawables are loaded once here and
     * reused by every createHierarchy call.
     */
    private ImageLoader() {

        resources = SmartApplication.getInstance().getResources();

        this.placeholderDrawable = ResourcesCompat.getDrawable(resources, R.drawable.zhanweitu_01, null);

        this.failureDrawable = ResourcesCompat.getDrawable(resources, R.drawable.jiazaishibai, null);

        this.retryDrawable = ResourcesCompat.getDrawable(resources, R.drawable.jiazaishibai_02, null);
    }

    /**
     * 获取ImageLoader的实例化对象
     *
     * @return
     */
    public static ImageLoader getInstance() {

        // Created on the first call, then the same object is returned on every later call.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 初始化Fresco
     *
     * @param context
     */
    public void init(Context context) {
        ImagePipelineConfig imagePipelineConfig = this.buildPipelineConfig(context);

        // Fresco.initialize must run before Fresco.newDraweeControllerBuilder or
        // Fresco.getImagePipeline are used, as buildController and prefetchBitmap do, so init
        // belongs before any loadImage or prefetchBitmap call.
        Fresco.initialize(context, imagePipelineConfig);
    }

    /**
     * 创建图片加载管道的配置
     *
     * @param context
     * @return
     */
    public ImagePipelineConfig buildPipelineConfig(Context context) {

        // 创建图片缓存的配置
        DiskCacheConfig.Builder diskCacheConfigBuilder = DiskCacheConfig.newBuilder(context);

        // 设置磁盘缓存的根路径
        diskCacheConfigBuilder.setBaseDirectoryPath(StorageUtils.getRootDirectory());

        // 设置磁盘缓存的根目录名称
        diskCacheConfigBuilder.setBaseDirectoryName("smartapp_image");

        // 设置磁盘缓存文件的总最大大小
        diskCacheConfigBuilder.setMaxCacheSize(50 * 1024 * 1024);

        // 设置低磁盘存储空间警觉时的磁盘最大大小
        diskCacheConfigBuilder.setMaxCacheSizeOnLowDiskSpace(30 * 1024 * 1024);

        // 设置极低磁盘存储空间警觉时的磁盘最大大小
        diskCacheConfigBuilder.setMaxCacheSizeOnVeryLowDiskSpace(10 * 1024 * 1024);

        // The three limits are 50, 30 and 10 MiB (52,428,800, 31,457,280 and 10,485,760 bytes).
        // Fresco applies the smaller ones when the device reports low or very low free disk space.
        DiskCacheConfig diskCacheConfig = diskCacheConfigBuilder.build();

        // 创建图片加载管道的配置
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);

        // 设置磁盘缓存的配置
        builder.setMainDiskCacheConfig(diskCacheConfig);

        // Progressive JPEGs are decoded with Fresco's default scan policy, so views can show
        // intermediate passes; prefetchBitmap turns progressive rendering off for its own request.
        builder.setProgressiveJpegConfig(new SimpleProgressiveJpegConfig());

        // Java memory chunks and no native code, so images decode without Fresco's .so libraries
        builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        // Network downloads go through RewriteNetworkFetcher instead of the pipeline's default
        // fetcher.
        builder.setNetworkFetcher(new RewriteNetworkFetcher());

        // 创建图片加载管道的配置对象
        ImagePipelineConfig imagePipelineConfig = builder.build();

        return imagePipelineConfig;
    }

    /**
     * 构建图片通用层级属性实例化对象GenericDraweeHierarchy
     *
     * @return
     */
    public GenericDraweeHierarchy createHierarchy() {

        // Builds a fresh hierarchy on each call, because a Fresco hierarchy is attached to one
        // view; loadImage therefore asks for a new one per load.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.resources);

        // 设置淡入淡出的动画持续时间（ms）
        builder.setFadeDuration(300);

        // 设置占位图
        builder.setPlaceholderImage(this.placeholderDrawable);

        // 设置失败图
        builder.setFailureImage(this.failureDrawable, ScalingUtils.ScaleType.CENTER_INSIDE);

        // 设置重试图
        builder.setRetryImage(this.retryDrawable);

        GenericDraweeHierarchy hierarchy = builder.build();

        return hierarchy;
    }

    /**
     * 构建图片请求实例对象ImageRequest
     *
     * @param uri
     * @param forceSizeEnabled
     * @param width
     * @param height
     * @return
     */
    public ImageRequest buildRequest(Uri uri, boolean forceSizeEnabled, int width, int height) {

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);

        //设置图片大小
        if (width > 0 && height > 0) {
            // Resizing is requested only when both sizes are positive. loadThumbnail's 320 by 320
            // asks Fresco to decode down toward that box, while 0 or a negative value decodes at
            // full size.
            builder.setResizeOptions(new ResizeOptions(width, height));
        }

        ImageRequest request = builder.build();

        return request;
    }

    /**
     * 构建一个按指定宽高缩放的图片请求
     *
     * @param sourceUri
     * @param width
     * @param height
     * @return
     */
    public ImageRequest buildResizedRequest(Uri sourceUri, int width, int height) {

        // Passes the resize flag as true; the size check in buildRequest still decides whether any
        // resize happens.
        return this.buildRequest(sourceUri, true, width, height);
    }

    /**
     * 构建加载图片的控制器.
     *
     * @param request           请求的图片
     * @param oldController     之前的控制器，主要是为了清除已加载的图片
     * @param autoPlayAnimation 是否自动播放动画
     * @param clickToRetry      初次加载失败后，是否需要点击重试
     * @return
     */
    public DraweeController buildController(ImageRequest request, DraweeController oldController, boolean autoPlayAnimation, boolean clickToRetry) {

        // Passing the old controller lets the builder reuse the view's existing controller for the
        // new request instead of creating another.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

        // 设置图片加载请求
        builder.setImageRequest(request);

        // 是否自动播放动画
        builder.setAutoPlayAnimations(autoPlayAnimation);

        // 是否支持点击重试
        builder.setTapToRetryEnabled(clickToRetry);

        // 设置旧的Controller
        builder.setOldController(oldController);

        return builder.build();
    }

    /**
     * 构建加载图片控制器，不自动播放动画
     *
     * @param request
     * @param oldController
     * @param clickToRetry
     * @return
     */
    public DraweeController buildControllerWithOptions(ImageRequest request, DraweeController oldController, boolean clickToRetry) {

        return this.buildController(request, oldController, false, clickToRetry);
    }

    /**
     * 构建加载图片控制器，不自动播放动画、失败后支持点击重试
     *
     * @param request
     * @param oldController
     * @return
     */
    public DraweeController buildDefaultController(ImageRequest request, DraweeController oldController) {

        // This is the default used by loadImage: no animation autoplay and tap-to-retry on, which
        // makes the retry drawable from createHierarchy reachable after a failure.
        return this.buildControllerWithOptions(request, oldController, true);
    }

    /**
     * 加载制定大小的图片
     *
     * @param url        图片地址
     * @param view       图片控件
     * @param width      图片宽度
     * @param height     图片高度
     * @param aspectRatio 宽高比例
     */
    public void loadImage(String url, SimpleDraweeView view, int width, int height, float aspectRatio) {
        // Uri.parse throws on a null url, so callers must pass a non-null string.
        Uri uri = Uri.parse(url);
        // The view's current controller is passed as the old one so Fresco can reuse it for this
        // request.
        DraweeController controller = buildDefaultController(buildResizedRequest(uri, width, height), view.getController());

        // The aspect ratio comes from width/height first and is then replaced by aspectRatio if
        // that is positive. For example, 640, 480, 0 gives 1.333, while 640, 480, 1.5 gives 1.5.
        // With non-positive sizes and ratio, the view keeps whatever ratio it had.
        if (width > 0 && height > 0) {
            view.setAspectRatio((float) width / height);
        }

        if (aspectRatio > 0) {
            view.setAspectRatio(aspectRatio);
        }

        view.setImageURI(uri);

        // The hierarchy is set before the controller so the controller attaches to the new
        // placeholder, failure and retry layers.
        view.setHierarchy(createHierarchy());

        // This controller replaces the one setImageURI just built, so the resize and tap-to-retry
        // options are the ones that take effect.
        view.setController(controller);
    }

    /**
     * Gives a square 320-pixel thumbnail; the explicit 1.0f matches the ratio 320/320 would give
     * anyway.
     */
    public void loadThumbnail(SimpleDraweeView view, String url) {
        loadImage(url, view, 320, 320, 1.0f);
    }

    /**
     * 预先获取某张图片，根据加载结果回调Bitmap
     *
     * @param url
     * @param context
     */
    public void prefetchBitmap(String url, Context context, ImageCallback callback) {
        // Progressive rendering is off so the subscriber receives the final decoded image rather
        // than intermediate scans.
        ImageRequest r = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .build();

        // context is passed as Fresco's caller context, not used to load; obtaining the data
        // source starts the fetch.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(r, context);
        // Callbacks go through UiThreadImmediateExecutorService, which runs them directly when
        // already on the main thread and posts them there otherwise.
        BitmapSubscriber dataSubscriber = new BitmapSubscriber(this, callback);

        // 订阅 (on the main thread: the callbacks show the bitmap in a view)
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }
}
