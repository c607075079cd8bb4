/*
 * Receives the response of the all-data request. A success is passed to the task for checking,
 * while an error reports result 2 and a false flag under the same keys DataFetchTask uses, then
 * logs the failure.
 */
package com.cydavo.smart.sync;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.responses.ListManyDataJson;
import com.cydavo.ttutil.log.Logger;

class DataFetchCallback implements ResponseListener<ListManyDataJson> {
    final DataFetchTask task;

    DataFetchCallback(DataFetchTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ListManyDataJson response) {
        this.task.validateData(response);
    }

    @Override
    public void onError(int errorCode, String errorMessage, ListManyDataJson errorResponse) {
        task.reporter.putResult("sync_somatic_data_result", 2);
        task.reporter.putFlag("com.cydavo.koogeek.get.balance", false);
        Logger.log("test", "getAllData:onFailed");
    }
}
