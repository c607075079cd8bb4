package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.BaseHomeEntity;
import com.cydavo.smart.entities.HomeBloodPressureEntity;
import com.cydavo.smart.entities.HomeTemperatureEntity;
import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.presenter.base.BaseView;

import java.util.List;

/**
 * 把数据转为对应的视图进行展示
 */
public interface HomeDataView extends BaseView {

    /**
     * 显示本账号Home的DataItems
     *
     * @param data 数据
     */
    void showHomeEntities(List<BaseHomeEntity> data);

    /**
     * 体重数据
     *
     * @param arrList
     */
    void showWeightList(List<HomeWeightEntity> arrList);


    /**
     * 保存体重数据到服务器
     *
     * @param errorCode
     * @param errorMsg
     * @param entity
     */
    void showWeightSaved(int errorCode, String errorMsg, HomeWeightEntity entity);

    /**
     * 保存血压数据到服务器
     *
     * @param errorCode
     * @param errorMsg
     * @param entity
     */
    void showBloodPressureSaved(int errorCode, String errorMsg, HomeBloodPressureEntity entity);

    /**
     * 保存体温数据到服务器
     *
     * @param errorCode
     * @param errorMsg
     * @param entity
     */
    void showTemperatureSaved(int errorCode, String errorMsg, HomeTemperatureEntity entity);

    /**
     * For a lock time of 0 the presenter calls the saved methods with code 1 and a null message,
     * without any request. The loading type is a plain int.
     */
    void showLoading(int type);

    /**
     * Separate from showLoading; takes only an on or off flag.
     */
    void setRefreshing(boolean refreshing);
}
