/*
 * Holds text fields plus an integer ipcid. The getters turn null text into "", and setIpcid keeps
 * ipcid from going below zero.
 */
package com.cydavo.smart.entities;

public class DeviceInfo {
    private int ipcid;
    private String describe;
    private String month;
    private String time;
    private String weight;
    private String cname;

    public String getMonth() {
        return null != month ? month : "";
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTime() {
        return null != time ? time : "";
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeight() {
        return null != weight ? weight : "";
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCname() {
        return null != cname ? cname : "";
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getIpcid() {
        return ipcid;
    }

    public void setIpcid(int ipcid) {
        // Any value of 0 or less is stored as 0: setIpcid(-3) and setIpcid(0) both leave 0, while
        // setIpcid(5) leaves 5.
        if (ipcid <= 0) {
            ipcid = 0;
        }
        this.ipcid = ipcid;
    }

    public String getDescribe() {
        return null != describe ? describe : "";
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }


}
