/*
 * Holds two mutable request settings: a timeout defaulting to 5 * 1000 and a retry count
 * defaulting to 1. Plain getters and setters read and write them, with no range checks.
 */
package com.cydavo.http.config;

public class RequestConfig {

    /**
     * 默认请求超时时间
     */
    private int timeout = 5 * 1000;

    /**
     * 默认重试次数
     */
    private int retryCount = 1;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
