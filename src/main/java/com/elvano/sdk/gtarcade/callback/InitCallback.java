/*
 * Declares one no-argument completion method for listeners and carries no result data.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 初始化回调接口
 * 
 */
public interface InitCallback {
    public void onCompleted();
}
