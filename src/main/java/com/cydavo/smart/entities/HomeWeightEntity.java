/*
 * Wraps one body-composition record as a home-list item of type 1, together with the weight points
 * drawn on its chart. Setting the record copies its creation time into the rank.
 * setArrWeightCustom rebuilds the points from a window of a record list.
 */
package com.cydavo.smart.entities;

import java.util.ArrayList;
import java.util.List;

public class HomeWeightEntity extends BaseHomeEntity {
    private SomaticDataEntity entity; //关键id时间信息
    private List<Float> weights;//point info  每组图标上显示的点

    public HomeWeightEntity() {
        setType(1);
    }

    public SomaticDataEntity getEntity() {
        return entity;
    }

    public void setEntity(SomaticDataEntity entity) {
        this.entity = entity;
        if(entity != null){
            setRank(entity.getCreatetime());
        }
    }

    public List<Float> getWeights() {
        return weights;
    }

    public void setWeights(List<Float> weights) {
        this.weights = weights;
    }

    /**
     * 定制列表数据，截取数据然后构造图表数据
     */
    public boolean setArrWeightCustom(List<SomaticDataEntity> arrEntity, int index, int offsize) {
        // Returns false without touching weights when the list is null or index is out of range.
        if (arrEntity == null) {
            return false;
        }

        int listSize = arrEntity.size() - 1;
        if (index > listSize || index < 0) {
            return false;
        }

        //如果截取的范围超过list范围，用list的数据
        int endIndex = index + offsize - 1;
        // For example, 3 records with index 1 and offsize 5 give endIndex 5, which is clamped to
        // 2, so records 1 and 2 become two points.
        if (endIndex > listSize) {
            endIndex = listSize;
        }

        weights = new ArrayList<>();
        float fWeight = 0;
        SomaticDataEntity entity = null;
        while (index <= endIndex) {
            entity = arrEntity.get(index);
            // getWeight returns a double, so this cast narrows each point to float precision.
            fWeight = (float) entity.getWeight();
            weights.add(Float.valueOf(fWeight));
            index++;
        }
        return true;
    }
}
