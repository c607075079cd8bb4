/*
 * Checks the response of the all-data request on a background thread and either hands it to the
 * fetching task for saving or reports a failed result. DataFetchTask.validateData starts it with a
 * one-element array. doInBackground casts that array and calls process, which ends in either
 * DataFetchTask.reportResult or DataFetchTask.saveData. On the saveData path the outcome is
 * reported later by the transaction listener.
 */
package com.cydavo.smart.sync;

import android.os.AsyncTask;

import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.responses.ListManyDataJson;

import java.util.List;

class DataCheckTask extends AsyncTask {
    final DataFetchTask task;

    DataCheckTask(DataFetchTask task) {
        this.task = task;
    }

    protected Void process(ListManyDataJson... data) {
        // An array other than exactly one element reports result 2. One element holding no records
        // reports result 3. Otherwise the data goes to saveData and nothing is reported here.
        if (data != null && data.length == 1) {
            ListManyDataJson data1 = data[0];
            if (!this.hasData(data1)) {
                this.task.reportResult("sync_somatic_data_result", 3, "com.cydavo.koogeek.get.balance", false);
            } else {
                this.task.saveData(data1);
            }
        } else {
            this.task.reportResult("sync_somatic_data_result", 2, "com.cydavo.koogeek.get.balance", false);
        }

        return null;
    }

    protected void handleResult(Void result) {
    }

    /**
     * True when at least one of the four lists is non-null and non-empty. For example, empty
     * balances with two steps give true, while a null response gives false.
     */
    private boolean hasData(ListManyDataJson data) {
        boolean result = false;
        if (data != null) {
            List<SomaticDataEntity> balances = data.getBalances();
            List<StepEntity> steps = data.getSteps();
            List<BloodPressureEntity> bloods = data.getBloods();
            List<TemperatureEntity> temperatures = data.getTemperatures();
            if (balances != null && balances.size() > 0) {
                result = true;
            } else if (steps != null && steps.size() > 0) {
                result = true;
            } else if (bloods != null && bloods.size() > 0) {
                result = true;
            } else if (temperatures != null && temperatures.size() > 0) {
                result = true;
            }
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast succeeds only because the caller passes a ListManyDataJson array itself as the
        // varargs array; a plain Object array would throw ClassCastException here.
        return this.process((ListManyDataJson[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Void) result);
    }
}
