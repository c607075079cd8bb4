/*
 * Packs the current local time into ten bytes: the year little-endian in bytes 0–1, then month
 * (1–12), day, hour, minute and second, with bytes 7–9 left at zero.
 */
package com.cydavo.koogeek.ble.protocol;

import android.annotation.SuppressLint;

import java.util.Calendar;

/**
 * 获取时间字节
 *
 */
public class TimeBytes {

    /**
     * Suppresses Android lint's WrongConstant check for this method.
     */
    @SuppressLint("WrongConstant")
    public static byte[] currentBytes(){
        byte[] result;
        try {
            Calendar date = Calendar.getInstance();

            int year	= date.get(Calendar.YEAR);
            int month	= date.get(Calendar.MONTH)+1;
            int day		= date.get(Calendar.DAY_OF_MONTH);
            int hour	= date.get(Calendar.HOUR_OF_DAY);
            int minute	= date.get(Calendar.MINUTE);
            int second	= date.get(Calendar.SECOND);

            result = new byte[10];

            // The low byte comes first, so a year of 0x7E8 gives 0xE8 and then 0x07.
            result[0]  = (byte)(year & 0xff);//Year
            result[1]  = (byte)((year >> 8) & 0xff);

            result[2]  = (byte)(month & 0xff);//Month  1~12
            result[3]  = (byte)(day & 0xff);//Day
            result[4]  = (byte)(hour & 0xff);//Hour
            result[5]  = (byte)(minute & 0xff);//Minute
            result[6]  = (byte)(second & 0xff);//Second
        } catch (Exception e) {
            // Any exception yields an empty array, so callers must check its length before
            // indexing.
            result = new byte[0];
        }

        return result;
    }

}
