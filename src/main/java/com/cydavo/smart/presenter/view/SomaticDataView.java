/*
 * Callbacks that show a list of somatic data records, or an error code and message.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.presenter.base.BaseView;

import java.util.List;

public interface SomaticDataView extends BaseView {
    void showSomaticData(List<SomaticDataEntity> arrList);

    void showError(int errorCode, String errorMsg);
}
