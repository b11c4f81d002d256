package com.elvano.sdk.gtarcade.callback;

/**
 * 绑定以三方账号登录绑定状态回调接口，这里是指登录成功后SDK给客户端联网获取到绑定状态回调
 * 
 */
public interface LinkStatusCallback {
    /**
     * 用户已关联状态的回调方法
     * 
     * @param userId 当前会话绑定用户的id
     */
    public void onSuccess(String userId);
    /**
     * 
     * @param errorCode 错误码
     * @param errorInfo 错误信息
     */
    public void onFailed(int errorCode, String errorInfo);
}
