package com.cydavo.http.callback2;

/**
 * @description 网络请求
 */
public interface ResponseListener<T> {

	/**
	 * @description 错误信息回调
	 */
	void onError(int code, String error, T response);

	/**
	 * @description 正常数据回调
	 */
	void onSuccess(T response);

}
