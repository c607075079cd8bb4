/*
 * Accepts a string that is either a valid email according to SystemUtils or a valid phone number
 * according to PhoneValidator. The phone check runs only when the email check fails.
 */
package com.cydavo.smart.widget;

import com.cydavo.smart.utils.PhoneValidator;
import com.cydavo.smart.utils.SystemUtils;

public class CompositeStringValidator implements StringValidator
{
    /**
     * 字符串包含邮箱和手机号
     */
    @Override
    public boolean isValid(String value)
    {
        return SystemUtils.isValidEmail(value) || PhoneValidator.isValidPhone(value);
    }
}
