package com.elvano.sdk.gtarcade.module.account.upgrade;

/**
 * 类描述：账号关联状态（getAllUserType 返回的 data）
 */
public class LinkStatus {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
