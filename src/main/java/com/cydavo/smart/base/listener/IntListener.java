package com.cydavo.smart.base.listener;

public interface IntListener {
    /**
     * 数值被修改
     *
     * @param value 新的数值
     */
    void onValueChanged(int value);
}
