/*
 * Wraps one temperature record as a home-list item of type 4, together with the temperature points
 * drawn on its chart. Setting the record also copies its creation time into the item's rank.
 * setArrTempCustom rebuilds the point list from a window of a record list.
 */
package com.cydavo.smart.entities;

import java.util.ArrayList;
import java.util.List;

public class HomeTemperatureEntity extends BaseHomeEntity {
    public static final int EAR = 1;
    public static final int HEAD = 2;

    private TemperatureEntity entity;//key info
    private List<Float> temperature;//history info 每组图标上显示的点
    private int temperPos; //1耳部 2头部

    public HomeTemperatureEntity() {
        setType(4);
    }

    public TemperatureEntity getEntity() {
        return entity;
    }

    /**
     * A null record is still stored, but the rank keeps its previous value.
     */
    public void setEntity(TemperatureEntity entity) {
        this.entity = entity;
        if(entity != null){
            setRank(entity.getCreatetime());
        }
    }

    public List<Float> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<Float> temperature) {
        this.temperature = temperature;
    }

    /**
     * 定制列表数据，截取数据然后构造图表数据
     */
    public boolean setArrTempCustom(List<TemperatureEntity> arrEntity, int index, int offsize) {
        // Returns false and keeps the old point list when arrEntity is null or index lies outside
        // it.
        if (arrEntity == null) {
            return false;
        }

        int listSize = arrEntity.size() - 1;
        if (index > listSize || index < 0) {
            return false;
        }

        //如果截取的范围超过list范围，用list的数据
        int endIndex = index + offsize - 1;
        // endIndex is the last index copied, inclusive. For example, 5 records with index 3 and
        // offsize 4 give endIndex 6, which is clamped to 4, so records 3 and 4 become two points.
        // An offsize of 0 or less leaves an empty list and still returns true.
        if (endIndex > listSize) {
            endIndex = listSize;
        }

        temperature = new ArrayList<>();
        float temp = 0;
        TemperatureEntity entity = null;
        while (index <= endIndex) {
            entity = arrEntity.get(index);
            temp = entity.getTemperature();
            temperature.add(Float.valueOf(temp));
            index++;
        }
        return true;
    }
}
