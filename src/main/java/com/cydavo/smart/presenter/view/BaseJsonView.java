package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.presenter.base.BaseView;

/**
 * 用于请求的接口界面
 */
public interface BaseJsonView extends BaseView {

    /**
     * 请求返回的结果
     *
     * @param entity 返回的实体
     * @param tag	 标记
     */
    void showJsonResult(BaseJson entity, String tag);


    /**
     * 错误码返回界面
     *
     * @param code    {@link com.cydavo.smart.entities.BaseJson}
     * @param message 错误信息
     */
    void showError(int code, String message);
}
