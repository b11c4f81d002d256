package com.elvano.sdk.gtarcade.module.base;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;

import java.io.Serializable;

/**
 * 类描述：本地保存的账号（yz_grarcade.db）
 * type：0 游客，1 GTArcade，2 Facebook，3 Twitter，4 Google
 */
@Table(name = "account")
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private int id;
    private String uuid;
    private String username;
    private String password;
    private int type;
    private long login_time;
    private String auth_user;
    private String auth_token;

    public Account() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGuest() {
        return type == 0;
    }

    public void setLoginTime(long loginTime) {
        this.login_time = loginTime;
    }

    public String getAuthUser() {
        return auth_user;
    }

    public void setAuthUser(String authUser) {
        this.auth_user = authUser;
    }

    public void setAuthToken(String authToken) {
        this.auth_token = authToken;
    }

    @Override
    public String toString() {
        return "Account{" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", username='" + username + '\'' +
                ", type=" + type +
                ", login_time=" + login_time +
                '}';
    }
}
