/*
 * Home list item of type 2 for steps, ranked by the step entry's date. It can also hold a window
 * of daily step counts as floats.
 */
package com.cydavo.smart.entities;

import com.cydavo.smart.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeStepEntity extends BaseHomeEntity {
    private StepEntity entity;
    private List<Float> steps;

    public HomeStepEntity() {
        setType(2);
    }

    public StepEntity getEntity() {
        return entity;
    }

    public void setEntity(StepEntity entity) {
        this.entity = entity;
        if (null != entity) {
            // getDate() is turned into text and parsed with the pattern yyyyMMdd, so it must be an
            // eight-digit year-month-day number for the rank to reflect it.
            setRank(DateUtils.parseTimeMillis(entity.getDate() + "", "yyyyMMdd"));
        }
    }

    public List<Float> getSteps() {
        return steps;
    }

    public void setSteps(List<Float> steps) {
        this.steps = steps;
    }

    public boolean setArrStepCustom(List<StepEntity> results, int mPosFirstDataInLeftScreen, int leftDays) {
        if (null == results || (0 > mPosFirstDataInLeftScreen)) {
            return false;
        }
        int mNumInLeftScreen = leftDays;
        int MaxGragIndex = results.size() - 1;//最大下标
        if (mPosFirstDataInLeftScreen > MaxGragIndex) {
            return false;
        }

        // Last position of the window, clipped to the list end; here values are added in ascending
        // order. Example: 10 results, start 2 and leftDays 3 give index 4 and steps from entries
        // 2, 3 and 4.
        int index = mPosFirstDataInLeftScreen + mNumInLeftScreen - 1 > MaxGragIndex ? MaxGragIndex : mPosFirstDataInLeftScreen + mNumInLeftScreen - 1;
        steps = new ArrayList<Float>();
        for (int i = mPosFirstDataInLeftScreen; i <= index; i++) {
            steps.add((float) results.get(i).getStep());
        }
        return true;
    }

}
