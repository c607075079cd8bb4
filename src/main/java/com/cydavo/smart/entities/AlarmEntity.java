/*
 * Holds one alarm: its time, an on/off flag, repeat days, target device, message, and whether ring
 * and shake are on. Repeat days are a seven-bit mask in reminderDays, which the isX methods read
 * through isDay. start, ring and shake are ints where any nonzero value means on; the boolean
 * setters store 1 or 0. Instances move between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmEntity implements Parcelable {

    /**
     * One bit per weekday, from Monday in bit 0 to Sunday in bit 6. OR them together to build
     * reminderDays, e.g. MONDAY | FRIDAY = 0b0010001 = 17.
     */
    public static final int MONDAY = 0b0000001;
    public static final int TUESDAY = 0b0000010;
    public static final int WEDNESDAY = 0b0000100;
    public static final int THURSDAY = 0b0001000;
    public static final int FRIDAY = 0b0010000;
    public static final int SATURDAY = 0b0100000;
    public static final int SUNDAY = 0b1000000;
    /**
     * SINGLE means no day bit is set; EVERY_DAY has all seven bits set, 127.
     */
    private static final int SINGLE = 0b0000000;
    private static final int EVERY_DAY = 0b1111111;
    private int id = -1;
    private int hour;
    private int minute;
    private int start;
    private int reminderDays;
    private String device;
    private String reminderMessage;
    /**
     * Defaults to 1, as does shake, so a newly built alarm has both on until a setter turns them
     * off.
     */
    private int ring = 1;
    private int shake = 1;

    public AlarmEntity() {
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getStart() {
        return start;
    }

    /**
     * True for any nonzero start, not only 1, since setStart(int) stores any value.
     */
    public boolean isStart() {
        return 0 != start;
    }

    public void setStart(boolean start) {
        if (start) {
            this.start = 1;
        } else {
            this.start = 0;
        }
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getReminderDays() {
        return reminderDays;
    }

    public void setReminderDays(int reminderDays) {
        this.reminderDays = reminderDays;
    }

    public String getDevice() {
        return null != device ? device : "";
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * True only when reminderDays is exactly 0; any set bit makes the alarm count as repeating.
     */
    public boolean isSingle() {
        return reminderDays == SINGLE;
    }

    public boolean isEveryDay() {
        return isDay(EVERY_DAY);
    }

    public boolean isMonday() {
        return isDay(MONDAY);
    }

    public boolean isTuesday() {
        return isDay(TUESDAY);
    }

    public boolean isWednesDay() {
        return isDay(WEDNESDAY);
    }

    public boolean isThursday() {
        return isDay(THURSDAY);
    }

    public boolean isFriday() {
        return isDay(FRIDAY);
    }

    public boolean isSaturday() {
        return isDay(SATURDAY);
    }

    public boolean isSunday() {
        return isDay(SUNDAY);
    }

    /**
     * True only when every bit of value is also set in reminderDays; extra bits are ignored.
     * Example: reminderDays 21 (0b0010101) makes Monday, Wednesday and Friday true. isEveryDay is
     * false because 21 & 127 = 21, not 127.
     */
    private boolean isDay(int value) {
        return (reminderDays & value) == value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRing() {
        return ring;
    }

    public boolean isRing() {
        return 0 != ring;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public void setRing(boolean enabled) {
        if (enabled) {
            ring = 1;
        } else {
            ring = 0;
        }
    }

    public int getShake() {
        return shake;
    }

    public boolean isShake() {
        return 0 != shake;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }

    public void setShake(boolean enable) {
        if (enable) {
            shake = 1;
        } else {
            shake = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeString(this.device);
        dest.writeString(this.reminderMessage);
        dest.writeInt(this.start);
        dest.writeInt(this.reminderDays);
        dest.writeInt(this.ring);
        dest.writeInt(this.shake);
    }

    protected AlarmEntity(Parcel in) {
        this.id = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.device = in.readString();
        this.reminderMessage = in.readString();
        this.start = in.readInt();
        this.reminderDays = in.readInt();
        this.ring = in.readInt();
        this.shake = in.readInt();
    }

    /**
     * Android reads this static field to rebuild instances from a Parcel, so it must stay public
     * static final and be named CREATOR.
     */
    public static final Parcelable.Creator<AlarmEntity> CREATOR = new AlarmEntityCreator();

    public String getReminderMessage() {
        return reminderMessage != null ? reminderMessage : "";
    }

    public void setReminderMessage(String reminderMessage) {
        this.reminderMessage = reminderMessage;
    }

}
