// Stand-in for Alibaba's feedback SDK callback com.alibaba.sdk.android.feedback.util.IWxCallback (not served here).
package com.alibaba.sdk.android.feedback.util;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
