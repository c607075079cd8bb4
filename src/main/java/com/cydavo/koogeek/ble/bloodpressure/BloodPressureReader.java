/*
 * Turns GATT notifications and reads from a blood pressure cuff into listener callbacks and a
 * computed result. onCharacteristicValue routes each value by the short id in its characteristic
 * UUID: FFF4 command packets go to dispatchCommand, FFF5 values become an immediate measurement
 * callback, FFF3 values become a packet status code, and 2A19, 2A24 and 2A25 feed status and name
 * callbacks. History packets (0xA0) each add five samples to beanList, and the result packet
 * (0x0E) runs finishMeasurement, which trims, merges and peak-filters those samples through the
 * shared fields list2 and r1 to r3 before posting the result. Several callbacks are posted as
 * small Runnable tasks through TimeoutHandler while others run directly on the calling thread, and
 * ResultNotifyTask calls reset afterwards so the next measurement starts from empty lists.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.connection.bloodpressure.BleDevice;
import com.cydavo.koogeek.ble.entity.data.BP2Bean;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.gatt.CharacteristicReader;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureSyncListener;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.BloodPressureParser;
import com.cydavo.koogeek.ble.protocol.DateUtils;
import com.cydavo.koogeek.ble.protocol.GattRequests;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BloodPressureReader extends CharacteristicReader<BloodPressureSyncListener, BleDevice> {


    /**
     * Samples gathered from 0xA0 history packets, five per packet, in arrival order;
     * finishMeasurement trims and merges it in place and reset clears it.
     */
    private List<BP2Bean> beanList=new ArrayList<>();
    /**
     * After finishMeasurement this refers to the same list object as beanList, since
     * mergeSameBeanDeviant returns its argument.
     */
    private List<BP2Bean> newlist =new ArrayList<>();
    /**
     * Peak candidates shared by maxminfive, remomax, result and baoqi; baoqi reads this field
     * directly rather than its caller's argument, so it must hold the filtered peaks when result
     * runs.
     */
    private List<BP2Bean> list2 = new ArrayList<>();
    /**
     * r1 to r3 receive the three middle interval differences left in baoqi and become the low,
     * high and average values of the result; they are written only when baoqi reaches its final
     * step, otherwise they keep earlier values.
     */
    private double r1;
    private double r2;
    private double r3;
    /**
     * Holds the decoded first part of a two-read device name until the second read arrives.
     */
    private String nameBuffer = "";

    /**
     * Checked by RecordNotifyTask before forwarding history packets; starts true.
     */
    boolean notifyEnable=true;

    private List<Integer> values = new ArrayList<>();

    public BloodPressureReader(BleDevice connection) {
        super(connection);

    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // On failure nothing is enqueued here; on success notifications are enabled for FFF3
        // (packet status) and FFF5 under service FFF0.
        if (status != BluetoothGatt.GATT_SUCCESS) {

        } else {
            //使能数据监听
            GattRequests.enqueueNotify(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF3-0000-1000-8000-00805F9B34FB",deviceInfo );
            GattRequests.enqueueNotify(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF5-0000-1000-8000-00805F9B34FB", deviceInfo);
        }
    }


    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        if (characteristic != null) {
            byte[] value = characteristic.getValue();
            //二进制数据接收
            String sub = characteristic.getUuid().toString().substring(4, 8);
            // sub holds characters 4 to 7 of the UUID string, its 16-bit short id (fff4 for
            // 0000fff4-...), which is why the comparisons ignore case.
            if (sub.equalsIgnoreCase("FFF4"))
            {
                dispatchCommand(value);
            } else if (sub.equalsIgnoreCase("FFF5"))//用于历史数据
            {
                com.cydavo.koogeek.ble.log.Logger.logError("历史数据");
                // FFF5 values are parsed and delivered synchronously on the calling thread, not
                // posted through TimeoutHandler.
                notifyMeasurement(BloodPressureParser.parseBloodPressure(value,deviceInfo));
            } else if (sub.equalsIgnoreCase("FFF3"))//用于协议包状态返回
            {
                // Byte 2 carries the status; shorter values and statuses outside 1 to 4 are
                // dropped, and 1 to 4 are reported as 1001 to 1004.
                if(value!=null && value.length>=3) {
                    int status = value[2] & 0xff;
                    // A new DeviceInfo built from deviceInfo's fields is posted, so a later
                    // setName on deviceInfo does not change what the task delivers.
                    DeviceInfo info=new DeviceInfo(deviceInfo.getType(),deviceInfo.getDisplayName(),deviceInfo.getMac(),deviceInfo.getName());
                    switch (status) {
                        case 0x01:
                            notifyPacketStatus(info, 1001);
                            break;
                        case 0x02:
                            notifyPacketStatus(info, 1002);
                            break;
                        case 0x03:
                            notifyPacketStatus(info, 1003);
                            break;
                        case 0x04:
                            notifyPacketStatus(info, 1004);
                            break;
                        default:
                            break;
                    }
                }
            }  else if (sub.equalsIgnoreCase("2A19")) {

                // The whole value is read as one hex number, so a one-byte value 0x5A becomes 90;
                // listeners receive it through onStatus.
                int level = Integer.parseInt(readHexValue(characteristic), 16);//电量
                notifyBatteryLevel(level);

                // 	设备制造商名字
            } else if (sub.equalsIgnoreCase("2A24")||sub.equalsIgnoreCase("2A25"))
            {
                String value2 = readHexValue(characteristic);
                // The name arrives in two reads: the first decoded part is kept in nameBuffer, the
                // second is appended, stored on deviceInfo, published and the buffer emptied. If
                // the first part decodes to an empty string, the next read is again treated as the
                // first.
                if (TextUtils.isEmpty(nameBuffer)) {
                    nameBuffer = hexToString(value2);
                } else {

                    String part = hexToString(value2);
                    nameBuffer += part;
                    deviceInfo.setName(nameBuffer);
                    appendData(nameBuffer);
                    nameBuffer = "";
                }

            }

        }

    }

    /**
     * Publishes the assembled name as a DeviceInfo of type 2, calling onDataReceived directly
     * under the listener lock rather than posting it.
     */
    protected void appendData(String data) {
        DeviceInfo info=new DeviceInfo(2,deviceInfo.getDisplayName(),deviceInfo.getMac(),data);
        if (listeners != null) {
            synchronized (listeners) {
                for (final BloodPressureSyncListener listener : listeners) {
                    listener.onDataReceived(info);
                }
            }
        }


    }

    /**
     * Posted through TimeoutHandler, so listeners get onStatus later rather than inside this GATT
     * callback.
     */
    protected void notifyBatteryLevel(final int percent) {
        TimeoutHandler.getInstance().post(new IntNotifyTask(this, percent));
    }

    private void notifyPacketStatus(final DeviceInfo packet, final int status) {
        TimeoutHandler.getInstance().post(new PacketNotifyTask(this, packet, status));
    }

    /* 处理FFF4特征返回的数据 */
    private void dispatchCommand(byte[] bs) {
        // Null or empty packets are ignored; the first unsigned byte selects the command, and
        // unknown commands fall through with no effect.
        if (bs == null || bs.length == 0) {
            return;
        }

        switch (bs[0] & 0xff) {

            case 0xA0:
                // A history packet must reach index 17; its five samples sit at odd offsets 9 to
                // 17, one unsigned byte each.
                if (bs.length < 18) {
                    break;
                }
                int[] di = {bs[9] & 0xff, bs[11] & 0xff, bs[13] & 0xff, bs[15] & 0xff, bs[17] & 0xff};
                int count = bs[1] & 0xff;
                // Level is little-endian across bytes 7 and 8: bytes 0x10, 0x01 give 0x0110 = 272.
                int level = (((bs[8] & 0xff) << 8) | (bs[7] & 0xff));
                //历史数据
                PulseData pulseData = new PulseData();
                pulseData.setCount(count);
                pulseData.setLevel(level);
                pulseData.setValues(di);
                loadHistory(pulseData);

                break;
            // 0x2E ends the transfer by posting onComplete to listeners.
            case 0x2E://采集数据完毕
                closeConnection();
                break;
            case 0x0E:
                // A result packet needs at least 15 bytes, since parseResponse reads up to index
                // 14.
                if (bs.length < 15) {
                    break;
                }
                // A null result means parseResponse already posted completion, so
                // finishMeasurement is skipped.
                final BloodPressureData data = parseResponse(bs);
                if (data != null) {
                    finishMeasurement(data);
                }
                break;

        }
    }

    /**
     * Bytes 1, 3 and 14 must each exceed 10; otherwise completion is posted and null returned
     * without parsing.
     */
    private BloodPressureData parseResponse(byte[] dataRun) {

        String byte1 = "" + (dataRun[1] & 0xff);
        String byte3 = "" + (dataRun[3] & 0xff);
        String byte14 = "" + (dataRun[14] & 0xff);
        if ((Integer.valueOf(byte1) <= 10 || Integer.valueOf(byte3) <= 10 || Integer.valueOf(byte14) <= 10)) {
            closeConnection();
            return null;
        }
        BloodPressureData data = BloodPressureParser.parseBloodPressure(dataRun, deviceInfo);
        // The timestamp starts at byte 7: a little-endian year in bytes 7 and 8, then month, day,
        // hour, minute and second in bytes 9 to 13.
        int year = (((dataRun[8] & 0xff) << 8) | (dataRun[7] & 0xff));
        int month = (dataRun[9] & 0xff);
        int day = (dataRun[10] & 0xff);
        int hour = (dataRun[11] & 0xff);
        int minute = (dataRun[12] & 0xff);
        int second = (dataRun[13] & 0xff);
        // Two unsigned bytes give a year from 0 to 65535, so exactly one branch runs: 0 and 65535
        // are stored as-is as measuredAt, and any other year is joined with the other fields into
        // the yyyyMMddHHmmss pattern and parsed.
        if (year != 0 && year > 0 && year != 65535) {
            String date = "" + year + BloodPressureParser.padTwoDigits(month) + BloodPressureParser.padTwoDigits(day) + BloodPressureParser.padTwoDigits(hour) + BloodPressureParser.padTwoDigits(minute) + BloodPressureParser.padTwoDigits(second);
            long cu = DateUtils.parseDate(date, "yyyyMMddHHmmss");
            data.setMeasuredAt(cu);
            Logger.logError("日期：" + date + ":" + cu);
        } else if (year == 0) {
            data.setMeasuredAt(0L);
        } else if (year == 65535) {
            data.setMeasuredAt(65535L);
        }
        return data;

    }

    /**
     * Posts ErrorNotifyTask, which calls onComplete on each listener; the GATT connection itself
     * is not touched here.
     */
    private void closeConnection() {
        TimeoutHandler.getInstance().post(new ErrorNotifyTask(this));
    }

    /**
     * Calls onBloodPressureData directly on the current thread while holding the listener lock.
     */
    private void notifyMeasurement(final BloodPressureData data) {
        if (listeners != null) {
            synchronized (listeners) {
                for (final BloodPressureSyncListener listener : listeners) {
                    listener.onBloodPressureData(data);
                }
            }
        }
    }


    /**
     * Runs the result pipeline on beanList: assign times, drop the first half of samples, merge
     * runs of equal readings, keep rising peaks in list2, drop outliers, then derive the peak
     * value from the spread of peak timings.
     */
    private void finishMeasurement(final BloodPressureData data) {
         applyTimeOffsets(beanList);

        // The first half of samples is discarded, rounding down: 11 samples drop 5 and keep 6.
        int decreaseCount = (int) (beanList.size() * 0.5);
        for (Iterator<BP2Bean> it = beanList.iterator(); it.hasNext(); ) {
            if (decreaseCount <= 0) {
                break;
            }
            decreaseCount--;
            it.next();
            it.remove();

        }

        // mergeSameBeanDeviant edits beanList in place, so newlist and beanList are the same
        // object afterwards.
        newlist = mergeSameBeanDeviant(beanList);


        // maxminfive refills the field list2 and returns it; remomax then filters that same list
        // in place.
        list2 = maxminfive(newlist);

        list2 = remomax(list2);

        // result reads list2 through baoqi, so these assignments to list2 must come first.
        double nm = result(list2);



        // Readings hold the trimmed, merged samples; the low, high and average fields take r1 to
        // r3 from baoqi.
        data.setReadings(beanList);
        data.setPeakValue(nm);
        data.setLowValue(r1);
        data.setHighValue(r2);
        data.setAverageValue(r3);

        // Posting the result also triggers reset once listeners have been called.
        TimeoutHandler.getInstance().post(new ResultNotifyTask(this, data));
    }

    /**
     * Clears the three sample lists; ResultNotifyTask calls it after delivering the result.
     */
    final void reset(){
        list2.clear();
        beanList.clear();
        newlist.clear();
    }
    /**
     * 去掉重复值，如果有连续的重复取中间的值
     */
    private List<BP2Bean> mergeSameBeanDeviant(List<BP2Bean> list) {
        // Each run of consecutive equal readings keeps only its middle element, at index size/2 of
        // the run: readings 5,7,7,7,9 become 5,7,9, and a pair 7,7 keeps the second. Kept items
        // get shown set to false, every item still shown is then removed, and the list passed in
        // is modified and returned.
        List<BP2Bean> tempList = null;
        int index = 0;
        for(Iterator<BP2Bean> it = list.iterator(); it.hasNext();) {
            BP2Bean value =  it.next();
            tempList = new ArrayList<>();
            //逐个判断是否后面连续有几个值是一样的
            for (int nextIdx = index + 1; nextIdx < list.size() && list.get(nextIdx).getReading().equals(value.getReading()); nextIdx++) {
                tempList.add(list.get(nextIdx));
            }
            if (tempList.size()>0) {
                // The iterator skips the rest of the run so each run is handled once, and index
                // advances by the run length to stay in step with it.
                int skip = tempList.size();
                //总重复数据
                while (skip-- > 0) {
                    it.next();
                }
                tempList.add(0,value);
                index += tempList.size();
                BP2Bean shownNode = tempList.get(tempList.size()/2);//中间的值是能保留的，其他的删除
                if (list.contains(shownNode)) {
                    int position = list.indexOf(shownNode);
                    list.get(position).setShown(false);//标识保留的
                }
            }else {
                value.setShown(false);
                index++;
            }
        }
        for(Iterator<BP2Bean> it = list.iterator();it.hasNext();) {
            BP2Bean value = it.next();
            if (value.isShown()) {
                it.remove();
            }
        }
        return list;
    }


    /**
     * Marks as valid each reading of at least 110 that is higher than the previous reading of at
     * least 110 and higher than the following reading (0 after the last). Readings 120,130,125
     * mark only 130: 120 is below its successor and 125 is not above 130.
     */
    private List<BP2Bean> maxminfive(List<BP2Bean> beans) {
        int max = 0;
        int next = 0;
        for (int i = 0; i < beans.size(); i++) {/*读数不低于110时判断是否为峰值*/
            if (beans.get(i).getReading()>=110) {
                if (i != beans.size() - 1) {//不是最后一个
                    next = beans.get(i + 1).getReading();//下一个值
                } else {
                    next = 0;//是最后一个
                }
                if (beans.get(i).getReading() > max && beans.get(i).getReading() > next) {//大于前一个峰值，并且大于下一个值
                    beans.get(i).setValid(true);
                }
                // max is the last reading that was at least 110, not the running maximum.
                max = beans.get(i).getReading();
            }
        }

        List<BP2Bean> arrList = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).isValid())
                arrList.add(beans.get(i));//有效值放到数组中
        }
        list2.clear();
            // Fewer than 30 valid beans are copied whole; from 30 on the copy starts at size - 31,
            // so 30 keep all and 40 keep the last 31.
            if (arrList.size() >=30 ) {
                for (int i = Math.max(0, arrList.size() - 1 - 30); i < arrList.size(); i++) {
                    list2.add(arrList.get(i));
                }
            }
            else{
                list2.addAll(arrList);
            }

        return list2;
    }



    /**
     * Finds the highest reading, then walks in order removing any bean more than 10% away from a
     * reference that starts at that maximum and becomes each kept reading. With max 150, 130 is
     * removed (20 > 15) and 140 is kept, lowering the limit to 14. A maximum of 0, including an
     * empty list, removes nothing.
     */
    private List<BP2Bean> remomax(List<BP2Bean> test) {
        int max = 0;
        for (int i = 0; i < test.size(); i++) {
            if (max<test.get(i).getReading()) {
                max=test.get(i).getReading();
            }
        }
        for (Iterator<BP2Bean> it = test.iterator(); it.hasNext(); ) {
            int value = it.next().getReading();
            if (max != 0 && Math.abs(value - max) > max * 0.10) {
                it.remove();
            } else {
                max = value;
            }
        }
        return test;
    }


    /**
     * Picks the index of the highest reading, the later one on ties since the test is >=, and
     * hands it to baoqi; an empty list leaves the index at 0, and baoqi returns -1 because list2
     * has fewer than nine entries.
     */
    private double result(List<BP2Bean> newlist2) {
        double max = -1;
        int m = 0;
        for (int i = 0; i < newlist2.size(); i++) {
            if (newlist2.get(i).getReading()>=max) {
                max = newlist2.get(i).getReading();
                m = i;
            }
        }
        double value = 0;
        if (m == -1) {
            value = -1;
        } else {
            value = baoqi(m);
        }
        return value;
    }


    /**
     * Takes the times of nine consecutive list2 entries around index m: centred on m when four
     * neighbours exist on each side, the first nine when m is 0 to 3, or the last nine when m is
     * the last index. Fewer than nine entries give -1, and a position no branch matches leaves
     * every time at 0, which the positive check then turns into -1.
     */
    private double baoqi(int m) {
        long Q1 = 0;
        long Q2 = 0;
        long Q3 = 0;
        long Q4 = 0;
        long Q5 = 0;
        long Q6 = 0;
        long Q7 = 0;
        long Q8 = 0;
        long Q9 = 0;
        double result = 0;
        if (list2.size() > 9) {
            if (m == 0) {
                Q1 = list2.get(m).getTime();
                Q2 = list2.get(m + 1).getTime();
                Q3 = list2.get(m + 2).getTime();
                Q4 = list2.get(m + 3).getTime();
                Q5 = list2.get(m + 4).getTime();
                Q6 = list2.get(m + 5).getTime();
                Q7 = list2.get(m + 6).getTime();
                Q8 = list2.get(m + 7).getTime();
                Q9 = list2.get(m + 8).getTime();
            } else if (m + 1 == list2.size() && m >= 8) {
                Q1 = list2.get(m - 8).getTime();
                Q2 = list2.get(m - 7).getTime();
                Q3 = list2.get(m - 6).getTime();
                Q4 = list2.get(m - 5).getTime();
                Q5 = list2.get(m - 4).getTime();
                Q6 = list2.get(m - 3).getTime();
                Q7 = list2.get(m - 2).getTime();
                Q8 = list2.get(m - 1).getTime();
                Q9 = list2.get(m).getTime();
            } else if (m == 1 && m + 7 < list2.size()) {
                Q1 = list2.get(m - 1).getTime();
                Q2 = list2.get(m).getTime();
                Q3 = list2.get(m + 1).getTime();
                Q4 = list2.get(m + 2).getTime();
                Q5 = list2.get(m + 3).getTime();
                Q6 = list2.get(m + 4).getTime();
                Q7 = list2.get(m + 5).getTime();
                Q8 = list2.get(m + 6).getTime();
                Q9 = list2.get(m + 7).getTime();
            } else if (m == 2 && m + 6 < list2.size()) {
                Q1 = list2.get(m - 2).getTime();
                Q2 = list2.get(m - 1).getTime();
                Q3 = list2.get(m).getTime();
                Q4 = list2.get(m + 1).getTime();
                Q5 = list2.get(m + 2).getTime();
                Q6 = list2.get(m + 3).getTime();
                Q7 = list2.get(m + 4).getTime();
                Q8 = list2.get(m + 5).getTime();
                Q9 = list2.get(m + 6).getTime();
            } else if (m == 3 && m + 5 < list2.size()) {
                Q1 = list2.get(m - 3).getTime();
                Q2 = list2.get(m - 2).getTime();
                Q3 = list2.get(m - 1).getTime();
                Q4 = list2.get(m).getTime();
                Q5 = list2.get(m + 1).getTime();
                Q6 = list2.get(m + 2).getTime();
                Q7 = list2.get(m + 3).getTime();
                Q8 = list2.get(m + 4).getTime();
                Q9 = list2.get(m + 5).getTime();
            } else if (m >= 4 && m + 4 < list2.size()) {
                Q1 = list2.get(m - 4).getTime();
                Q2 = list2.get(m - 3).getTime();
                Q3 = list2.get(m - 2).getTime();
                Q4 = list2.get(m - 1).getTime();
                Q5 = list2.get(m).getTime();
                Q6 = list2.get(m + 1).getTime();
                Q7 = list2.get(m + 2).getTime();
                Q8 = list2.get(m + 3).getTime();
                Q9 = list2.get(m + 4).getTime();
            }
        } else if (list2.size() == 9) {
            Q1 = list2.get(0).getTime();
            Q2 = list2.get(1).getTime();
            Q3 = list2.get(2).getTime();
            Q4 = list2.get(3).getTime();
            Q5 = list2.get(4).getTime();
            Q6 = list2.get(5).getTime();
            Q7 = list2.get(6).getTime();
            Q8 = list2.get(7).getTime();
            Q9 = list2.get(8).getTime();
        } else {
            return -1;
        }

        // Only Q1 to Q7 must be positive; a time of 0 or below, as a packet level of 0 produces,
        // yields -1.
        if (!(Q1 > 0 && Q2 > 0 && Q3 > 0 && Q4 > 0 && Q5 > 0 && Q6 > 0 && Q7 > 0)) {

            result = -1;
        } else {
            // a1 to a8 are the eight gaps between consecutive times, and pows holds the seven
            // differences between neighbouring gaps.
            long a1 = Math.abs(Q9 - Q8);
            long a2 = Math.abs(Q8 - Q7);
            long a3 = Math.abs(Q7 - Q6);
            long a4 = Math.abs(Q6 - Q5);
            long a5 = Math.abs(Q5 - Q4);
            long a6 = Math.abs(Q4 - Q3);
            long a7 = Math.abs(Q3 - Q2);
            long a8 = Math.abs(Q2 - Q1);

            List<Long> pows = new ArrayList<>();
            pows.add(Math.abs(a1 - a2));
            pows.add(Math.abs(a2 - a3));
            pows.add(Math.abs(a3 - a4));
            pows.add(Math.abs(a4 - a5));
            pows.add(Math.abs(a5 - a6));
            pows.add(Math.abs(a6 - a7));
            pows.add(Math.abs(a7 - a8));
            double max = 0, min = Integer.MAX_VALUE;
            int axmax = 0, axmin = 0;

            // Removing the two largest and two smallest differences leaves three; each search
            // keeps the first index on ties, so with all zeros index 0 is removed every time.
            for (int i = 0; i < pows.size(); i++) {//选出最大值
                if (max < pows.get(i)) {
                    max = pows.get(i);
                    axmax = i;
                }
            }
            pows.remove(axmax);

            max = 0;
            axmax = 0;
            for (int i = 0; i < pows.size(); i++) {//选出次最大值
                if (max < pows.get(i)) {
                    max = pows.get(i);
                    axmax = i;
                }
            }
            pows.remove(axmax);

            for (int i = 0; i < pows.size(); i++) {//选出最小值
                if (min > pows.get(i)) {
                    min = pows.get(i);
                    axmin = i;
                }
            }
            pows.remove(axmin);

            min = Integer.MAX_VALUE;
            axmin = 0;
            for (int i = 0; i < pows.size(); i++) {//选出次小值
                if (min > pows.get(i)) {
                    min = pows.get(i);
                    axmin = i;
                }
            }
            pows.remove(axmin);

            double result2 = 0;
            // r1 to r3 take the three remaining differences in list order, and the result is their
            // root mean square rounded half-up to two decimals: differences 1, 2, 2 give sqrt(9 /
            // 3) = 1.732, so 1.73.
            if (pows.size() == 3) {
                r1 = pows.get(0);
                r2 = pows.get(1);
                r3 = pows.get(2);
                for(int i =0;i<pows.size();i++)
                {
                    result2+=Math.pow(pows.get(i), 2);
                }
                Logger.logError("pows.size():"+pows.size());
                Logger.logError("r1:"+r1+"r2:"+r2+"r3:"+r3);
                for(int i =0;i<pows.size();i++)
                {
                  Logger.logError("pows["+i+"]:"+pows.get(i));
                }
                Logger.logError("powResult"+result2);
                result = Math.sqrt(result2 / 3);
                Logger.logError("result"+result);
                BigDecimal b2 = new BigDecimal(result);
                result=b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                result = -1;
            }

        }
        return result;
    }


    /**
     * Gives each sample a time of ((level - 1) * 5 + position) * 9, so the five samples of
     * consecutive packets form one evenly spaced sequence: level 3, position 2 gives (10 + 2) * 9
     * = 108.
     */
    private void applyTimeOffsets(List<BP2Bean> list) {
        long time;
        for (int i = 0; i < list.size(); i++) {
            int offset = (list.get(i).getPulseRate() - 1) * 5;
            time = (offset + list.get(i).getStatus()) * 9;
            list.get(i).setTime(time);
        }
    }

    /**
     * Turns a history packet into five beans with positions 1 to 5, the packet level and valid
     * false, appends them to beanList, then posts the packet to listeners; the post happens even
     * when data or its values are null.
     */
    private void loadHistory(PulseData data) {
        if (data != null && data.getValues() != null) {
            for (int i = 0; i < data.getValues().length; i++) {
                BP2Bean bp = new BP2Bean();
                bp.setValid(false);
                bp.setStatus(i + 1);
                bp.setReading(Integer.valueOf(data.getValues()[i]));
                bp.setPulseRate(data.getLevel());
                beanList.add(bp);
            }
        }
        TimeoutHandler.getInstance().post(new RecordNotifyTask(this, data));

    }

    /**
     * Decodes each pair of hex digits into one char, so 4142 becomes AB; a trailing odd digit is
     * ignored, null gives an empty string, and a bad pair stops decoding and returns what was
     * decoded so far.
     */
    private String hexToString(String value) {
        String result = "";
        int max = value == null ? 0 : value.length();
        try {
            for (int i = 0; i < max / 2; i++) {
                String split = value.substring(i * 2, (i + 1) * 2);
                int ch = Integer.parseInt(split, 16);
                result += (char) ch;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats each byte as two uppercase hex digits; a null or empty value returns null.
     */
    private String readHexValue(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        String hex;
        if (value != null && value.length > 0) {
            StringBuffer buffer = new StringBuffer(value.length);
            int length = value.length;
            for (int i = 0; i < length; i++) {
                buffer.append(String.format("%02X", Byte.valueOf(value[i])));
            }
            hex = buffer.toString();
        } else {
            hex = null;
        }
        return hex;
    }
}
