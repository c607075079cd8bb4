// Stand-in for Google Play services' com.google.android.gms.wearable.DataMapItem (not served here):
// reads the DataMap of a data item.
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    /** A data item written from a DataMap gives that map back; any other item an empty map. */
    public static DataMapItem fromDataItem(DataItem item) {
        DataMap map = new DataMap();
        if (item instanceof PutDataRequest) {
            map.putAll(((PutDataRequest) item).dataMap);
        }
        return new DataMapItem(map);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
