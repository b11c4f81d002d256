/*
 * A request callback in which subclasses must implement onSuccess, while onFailed receives a
 * status and does nothing unless overridden.
 */
package com.elvano.sdk.gtarcade.module.base;

/**
 * 类描述：网络请求监听器
 */
public abstract class OnRequestListener<T extends Object> {
    public abstract void onSuccess(T data);
    
    public void onFailed(int status) {
        
    }
}
