/*
 * A contract for checks that accept or reject a single string.
 */
package com.cydavo.smart.widget;

public interface StringValidator
{
    /**
     * 验证字符串是否合法
     */
    boolean isValid(String value);
}
