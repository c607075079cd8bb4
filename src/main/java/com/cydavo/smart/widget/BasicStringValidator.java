/*
 * Accepts a string only when SystemUtils reports it as a valid email address.
 */
package com.cydavo.smart.widget;

import com.cydavo.smart.utils.SystemUtils;

public class BasicStringValidator implements StringValidator
{
    @Override
    public boolean isValid(String value)
    {
        return SystemUtils.isValidEmail(value);
    }
}
