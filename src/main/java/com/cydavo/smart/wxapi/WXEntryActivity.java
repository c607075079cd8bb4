/*
 * Screen the WeChat app opens to deliver results. onCreate hands the launch intent to the SDK,
 * which calls onReq or onResp; requests are only logged, responses go to the shared WXAuthManager,
 * and then the screen closes.
 */
package com.cydavo.smart.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cydavo.ttutil.log.Logger;

/**
 * 微信授权回调
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.log("test", "onReq:请求");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WXAuthManager.getInstance(this).handleResponse(baseResp);
        // Finished straight after forwarding, since the response is all this screen handles.
        finish();
    }
}
