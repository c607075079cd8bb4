/*
 * Accepts strings whose length lies within both bounds, inclusive. For example, with 6 and 16,
 * lengths 6 and 16 pass while 5 and 17 fail.
 */
package com.cydavo.smart.widget;

public class LengthRangeValidator implements StringValidator
{
    private int minLength;

    private int maxLength;

    public LengthRangeValidator(int minLength , int maxLength)
    {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(String value)
    {
        // A null value throws NullPointerException here.
        int length = value.length();
        return length >= minLength && length <= maxLength;
    }
}
