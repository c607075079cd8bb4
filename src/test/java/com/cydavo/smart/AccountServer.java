package com.cydavo.smart;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.AccountEntity;

import org.junit.rules.ExternalResource;

/**
 * The account tests' server rule: a fresh stand-in server for each test (HomeTestSupport.newServer: the tests
 * reuse logins), with the test started signed out; the steps those tests share are HomeTestSupport's.
 */
public class AccountServer extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        HomeTestSupport.newServer();
        AppSettings.getInstance().setLoggedIn(false);
        AppSettings.getInstance().setAccount(new AccountEntity());
    }
}
