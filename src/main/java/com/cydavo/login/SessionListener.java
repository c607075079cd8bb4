package com.cydavo.login;

/**
 * 用户登陆Session
 */

public interface SessionListener {
}
