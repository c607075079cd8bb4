/*
 * Home list item of type 3 for blood pressure, ranked by the reading's createtime. It can also
 * hold a window of readings as systolic/diastolic pairs and pulse values.
 */
package com.cydavo.smart.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeBloodPressureEntity extends BaseHomeEntity {
    private BloodPressureEntity entity;
    private List<float[]> bloodPressure;//血压
    private List<Float> pluse;// 脉搏
    public HomeBloodPressureEntity(){
        setType(3);
    }

    public BloodPressureEntity getEntity() {
        return entity;
    }

    public void setEntity(BloodPressureEntity entity) {
        this.entity = entity;
        if (null != entity) {
            setRank(entity.getCreatetime());
        }
    }

    public List<float[]> getBloodPressureEntitys() {
        return bloodPressure;
    }

    public void setBloodPressureEntitys(List<float[]> bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public List<Float> getPluse() {
        return pluse;
    }

    public void setPluse(List<Float> pluse) {
        this.pluse = pluse;
    }

    public boolean setArrBloodPressureAndPluseForCustom(List<BloodPressureEntity> results, int mPosFirstDataInLeftScreen, int leftDays) {
        // Returns false and leaves both lists unchanged for null results, a negative start, or a
        // start past the last index. That last case covers any start on an empty list.
        if (null==results||(0>mPosFirstDataInLeftScreen)){
            return false;
        }
        int mNumInLeftScreen=leftDays;
        int MaxGragIndex=results.size()-1;//最大下标
        if (mPosFirstDataInLeftScreen>MaxGragIndex){
            return false;
        }

        // index is the window's last position, clipped to the list end. Example: 10 results, start
        // 7 and leftDays 5 give min(11, 9) = 9, so entries 9, 8 and 7 are visited. With leftDays 0
        // or less the loop never runs, and true is returned with empty lists.
        int index=mPosFirstDataInLeftScreen+mNumInLeftScreen-1>MaxGragIndex?MaxGragIndex:mPosFirstDataInLeftScreen+mNumInLeftScreen-1;
        bloodPressure=new ArrayList<float[]>();
        pluse=new ArrayList<Float>();
        while (index>=mPosFirstDataInLeftScreen){
            float[]mArray={results.get(index).getSys(), results.get(index).getDiy()};
            bloodPressure.add(mArray);
            pluse.add((float) results.get(index).getPluse());
            index--;
        }
        // Only pluse is reversed. In the example, pluse ends in the order of entries 7, 8, 9,
        // while bloodPressure keeps 9, 8, 7.
        Collections.reverse(pluse);
        return true;
    }
}
