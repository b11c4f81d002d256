package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * 类描述：登录后的操作（会话里的 action）：是否打开游客升级界面、是否显示公告（content 为公告内容）
 */
public class Action implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean showUpgrade;
    private boolean showBulletin;
    private String content;

    public boolean showUpgrade() {
        return showUpgrade;
    }

    public void setShowUpgrade(boolean showUpgrade) {
        this.showUpgrade = showUpgrade;
    }

    public boolean showBulletin() {
        return showBulletin;
    }

    public void setShowBulletin(boolean showBulletin) {
        this.showBulletin = showBulletin;
    }

    /**
     * 公告内容
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
