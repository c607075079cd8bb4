/*
 * Keeps one GoogleApiClient bound to the Wearable API and uses it both to push DataMaps to paths
 * and to receive data-item changes. The client sits in a static field set by
 * createGoogleApiClient, so the calls run in this order: create it, connect it, send or register
 * listeners, then cancelConnect. Send results all go to one shared OnSendDataListener. Incoming
 * events are split by path: the image path is decoded into a Bitmap, any other changed path is
 * handed over as its DataMap, and deletions are reported by path alone. Image decoding blocks the
 * calling thread.
 */
package com.cydavo.smart.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Google Api Client连接的工具类
 * 
 */
public class WearConnectUtil {
	/**
	 * 监听安卓手表连接服务器的定义前缀
	 */
	public static final String SCHEME_HOST_PREFIX = "wear://*/.profix";
	static final String TAG = WearConnectUtil.class.getSimpleName();

	/**
	 * 接收数据监听到定义前缀
	 */
	public static final String REQUEST_DATA_IMAGE = "/.image";
	/**
	 * DataMap key under which the image Asset is read for items on the image path.
	 */
	public static final String KEY_DATA_IMAGE = "image";
	public static final String REQUEST_SYNC_DATA_ALL_PHONE = "/.all_data_phone";
	public static final String REQUEST_SYNC_DATA_STEP_PHONE = "/.step_phone";
	public static final String KEY_SYNC_DATA_ALL_PHONE = "all_data_phone";
	public static final String KEY_SYNC_DATA_STEP_PHONE = "step_phone";
	/**
	 * <pre>
	 *     key:
	 *      all_data_wear   全部数据
	 *     
	 * </pre>
	 * 
	 */
	public static final String REQUEST_SYNC_DATA_ALL_WEAR = "/.all_data_wear";
	public static final String REQUEST_SYNC_DATA_STEP_WEAR = "/.step_wear";
	public static final String REQUEST_UPDATE_LANGUAGE = "/.language";
	public static final String KEY_SYNC_DATA_ALL_WEAR = "all_data_wear";
	public static final String KEY_SYNC_DATA_STEP_WEAR = "step_wear";
	public static final String KEY_UPDATE_LANGUAGE = "language";

	/**
	 * Google Api Client
	 */
	private static GoogleApiClient mGoogleApiClient;

	/*
	 * 单例模式，通过静态内部类，建立伴随类来避免线程安全问题。
	 */
	public static WearConnectUtil getInstance() {
		// Every caller gets the same object, so the send and receive listener fields below are
		// shared by all users of this class.
		return WearConnect.instance;
	}

	/**
	 * 静态内部类，该内部类的实例与外部类的实例没有绑定关系，而且
	 * 只有被调用到（只有getInstance()方法被调用）才会被装载， 从而实现了延迟加载。
	 */
	static class WearConnect {
		/** 私有构造 方法 */
		private WearConnect() {
		}

		public static final WearConnectUtil instance = new WearConnectUtil();
	}

	/**
	 * 创建GoogleApiClient
	 */
	public GoogleApiClient createGoogleApiClient(Context context,
			GoogleApiClient.ConnectionCallbacks connectionCallbacks,
			GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
		// Each call replaces the static client without disconnecting the earlier one, and every
		// method below then works on the newest client.
		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(connectionCallbacks)
				.addOnConnectionFailedListener(onConnectionFailedListener)
				.addApi(Wearable.API).build();
		return mGoogleApiClient;
	}

	/**
	 * 解除连接服务，并移除监听器
	 */
	public void cancelConnect(DataApi.DataListener dataListener,
			MessageApi.MessageListener messageListener, NodeApi.NodeListener nodeListener) {
		// Listeners are removed and the client disconnected only while it is connected; with no
		// client or no connection this part is skipped.
		if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
			Wearable.DataApi.removeListener(mGoogleApiClient, dataListener);
			Wearable.MessageApi.removeListener(mGoogleApiClient,
					messageListener);
			Wearable.NodeApi.removeListener(mGoogleApiClient, nodeListener);
			mGoogleApiClient.disconnect();
		}
		// Cleared in every case, so a put result that arrives after this point calls no listener.
		mOnSendDataListener = null;
	}

	/**
	 * 开启连接服务
	 */
	public void connectAndroidWearService() {
		if (null != mGoogleApiClient) {
			// Does nothing until createGoogleApiClient has run. Connecting is asynchronous and
			// finishes through the ConnectionCallbacks given there.
			mGoogleApiClient.connect();
		}
	}

	/**
	 * 发送数据
	 */
	public void sendMapData(DataMap dataMap, final String requestPath) {
		// When not connected the data is dropped with only a log line, and neither listener method
		// is called.
		if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
			// The request path becomes the data item's URI path, which convertData reads back from
			// each event to pick a callback.
			PutDataMapRequest putDataMapRequest = PutDataMapRequest
					.create(requestPath);
			putDataMapRequest.getDataMap().putAll(dataMap);
			PutDataRequest request = putDataMapRequest.asPutDataRequest();
			// putDataItem is asynchronous. The callback reads mOnSendDataListener only when the
			// result arrives, so a listener set by a later send receives this result instead.
			PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
					.putDataItem(mGoogleApiClient, request);
			pendingResult
					.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {

						@Override
						public void onResult(DataApi.DataItemResult dataItemResult) {
							// On failure only the listener is told; nothing is logged.
							if (dataItemResult.getStatus().isSuccess()) {
								if (null != mOnSendDataListener) {
									mOnSendDataListener.onSuccess();
								}
								Log.i(TAG ,requestPath+"发送成功了");
							} else if (null != mOnSendDataListener) {
								mOnSendDataListener.onFailure();
							}
						}
					});
		} else {
			Log.i(TAG ,"没连上wear");
		}

	}

	/**
	 * Receives the events routed by mDataListener; replaced on each setDataListener call.
	 */
	OnReceiveDataListener mOnReceiveDataListener;
	
	/**
	 * 
	 * 注册接收数据监听
	 */
	public void setDataListener(OnReceiveDataListener onReceiveDataListener) {
		mOnReceiveDataListener = onReceiveDataListener;
		// Needs createGoogleApiClient to have run first. The same mDataListener object is added
		// each time, and cancelConnect has to be passed this object to remove it.
		Wearable.DataApi.addListener(mGoogleApiClient, mDataListener);
	}

	/**
	 * 接收数据监听，
	 * 作用是把收到的数据分离是图片还是DataMap,然后根据requestPath地址分别回调。
	 */
	DataApi.DataListener mDataListener = new DataApi.DataListener() {

		@Override
		public void onDataChanged(DataEventBuffer dataEvents) {
			// The receive listener is read when each batch arrives, so the one most recently set
			// gets the events.
			convertData(dataEvents, mOnReceiveDataListener);

		}
	};

	/**
	 * 分离图片与数据，返回对应的listener
	 */
	public void convertData(DataEventBuffer dataEvents,
			OnReceiveDataListener onReceiveDataListener) {
		// Events are handled in buffer order. The path is read before the type check so that
		// deletions can report it too.
		for (DataEvent event : dataEvents) {

			String itemPath = event.getDataItem().getUri().getPath();
			if (event.getType() == DataEvent.TYPE_CHANGED) {
				DataItem item = event.getDataItem();
				// A DataMap is read only for changed items; a deleted item is reported by its path
				// alone.
				DataMapItem dataItem = DataMapItem.fromDataItem(item);
				DataMap dataMap = dataItem.getDataMap();

				if (REQUEST_DATA_IMAGE.equals(itemPath)) {
					Log.i("info", "是图片");
					// If the image item has no entry under the key, getAsset yields null and
					// loadBitmapFromAsset throws IllegalArgumentException, which leaves
					// convertData before the remaining events.
					Asset photo = dataMap.getAsset(KEY_DATA_IMAGE);
					Bitmap bitmap = loadBitmapFromAsset(photo);
					if (null != onReceiveDataListener) {
						onReceiveDataListener.onAssetDataReceived(bitmap,
								itemPath);
					}

				} else {
					if (null != onReceiveDataListener) {
						onReceiveDataListener.onMapDataReceived(dataMap,
								itemPath);
					}
				}

			} else if (event.getType() == DataEvent.TYPE_DELETED) {
				Log.i("info", "数据删除");
				if (null != onReceiveDataListener) {
					onReceiveDataListener.onDeleteData(itemPath);
				}

			}

		}
	}

	/**
	 * 根据传来的Asset构造bitmap图片
	 */
	public Bitmap loadBitmapFromAsset(Asset asset) {
		// Rejects a null asset before touching the client. The method also needs
		// createGoogleApiClient to have run.
		if (asset == null) {
			throw new IllegalArgumentException("Asset must be non-null");
		}

		// Records whether the client was already connected, so that the disconnect below only
		// undoes a connection opened here.
		boolean wasConnected = mGoogleApiClient.isConnected();
		// Blocks for at most 20000 ms, that is 20 s, waiting for the connection. On failure or
		// timeout the method returns null without requesting the asset.
		ConnectionResult result = mGoogleApiClient.blockingConnect(20000,
				TimeUnit.MILLISECONDS);
		if (!result.isSuccess()) {
			return null;
		}
		// convert asset into a file descriptor and block until it's ready
		InputStream assetInputStream = Wearable.DataApi
				.getFdForAsset(mGoogleApiClient, asset).await().getInputStream();
		// A connection opened here is closed once the stream is obtained; an existing connection
		// of the shared client is kept.
		if (!wasConnected) {
			mGoogleApiClient.disconnect();
		}

		// A null stream means the data layer does not know this asset, so there is no bitmap.
		if (assetInputStream == null) {
			Log.i("info", "Requested an unknown Asset.");
			return null;
		}
		// decode the stream into a bitmap
		try {
			// decodeStream gives null for bytes it cannot decode. The finally block closes the
			// stream whether decoding returns or throws.
			return BitmapFactory.decodeStream(assetInputStream);
		} finally {
			try {
				assetInputStream.close();
			} catch (IOException e) {
				Log.i("info", "close asset stream failed");
			}
		}
	}

	/**
	 * 接收数据监听器
	 */
	public interface OnReceiveDataListener {

		/**
		 * Map类型数据回调
		 */
		void onMapDataReceived(DataMap dataMap, String itemPath);

		/**
		 * 图片数据回调
		 */
		void onAssetDataReceived(Bitmap bitmap, String itemPath);

		/**
		 * 删除数据回调
		 */
		void onDeleteData(String itemPath);
	}

	/**
	 * Shared send listener, read as each put result arrives; set by setOnSendDataListener and
	 * cleared by cancelConnect.
	 */
	OnSendDataListener mOnSendDataListener;

	public void setOnSendDataListener(OnSendDataListener onSendDataListener) {
		mOnSendDataListener = onSendDataListener;
	}

	/**
	 * 发送数据监听器
	 */
	public interface OnSendDataListener {
		/**
		 * 发送失败回调
		 */
		void onFailure();

		/**
		 * 发送成功回调
		 */
		void onSuccess();
	}
}
