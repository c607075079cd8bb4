/*
 * Encodes the current local time into a ten-byte array: year low byte, year high byte, then month,
 * day, hour, minute and second one byte each, with the last three bytes zero. The year bytes come
 * from splitting the year's hexadecimal text. The other fields pass through toByteValue, and both
 * groups are logged.
 */
package com.cydavo.koogeek.ble.protocol;

import android.util.Log;

import java.util.Calendar;

/**
 * 当前时间编码为字节数组（年份低位在前）
 *
 */
public class TimeBcdEncoder {

    public static byte[] currentBcdBytes(){
        Calendar date = Calendar.getInstance();

        int year	= date.get(Calendar.YEAR);
        int month	= date.get(Calendar.MONTH)+1;
        int day		= date.get(Calendar.DAY_OF_MONTH);
        int hour	= date.get(Calendar.HOUR_OF_DAY);
        int minute	= date.get(Calendar.MINUTE);
        int second	= date.get(Calendar.SECOND);
        String str = Integer.toHexString(year);
        // Prefixing "0" assumes a three-digit hex year: 0x7E8 becomes "07e8", split into high 0x07
        // and low 0xE8. Years of another hex length put the substrings elsewhere or make substring
        // throw.
        String s = "0"+str;
        Log.d("year","year:"+s);
        int yearH =  Integer.valueOf(s.substring(0,2), 16);
        int yearL =  Integer.valueOf(s.substring(2,4), 16);

        // toByteValue yields value & 0xFF, so month 12 is written as 12 (0x0C) in plain binary.
        month=toByteValue(month);
        day=toByteValue(day);
        hour=toByteValue(hour);
        minute=toByteValue(minute);
        second=toByteValue(second);
        Log.d("写入时间","写入时间："+yearL+" "+yearH+" "+month+" "+day+" "+hour+" "+minute+" "+second);
        byte[] result = new byte[10];
        result[0]  = (byte)yearL;//年低位
        result[1]  = (byte)yearH;//年高位


        result[2]  = (byte)month;//Month  1~12
        result[3]  = (byte)day;//Day
        result[4]  = (byte)hour;//Hour
        result[5]  = (byte)minute; //Minute
        result[6]  = (byte)second; //Second
        result[7]  = 0;
        result[8]  = 0;
        result[9]  = 0;
        return  result;
    }


    private static Integer toByteValue(Integer value){
        // The round trip through hex returns the low eight bits unchanged.
        return Integer.parseInt(java.lang.Integer.toHexString(value & 0xFF),16) & 0xFF;
    }

}
