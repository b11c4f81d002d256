package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * 类描述：游客账号信息（注册返回的 data）
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private String password;

    public User() {
    }

    public User(String username) {
        this.username = username;
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
