/*
 * Serializable account record that UserManager saves through UserDataStore and reads back. No
 * setters are shown, so its values come from outside this class, such as the API responses
 * UserManager casts to User. A subset of fields is exposed through getters. clone goes through
 * copyEssentials to produce a shallow copy.
 */
package com.dordenix.network.user;

import java.io.Serializable;

public class User implements Serializable, Cloneable {

    /**
     * Fixed serialization version; changing it makes User objects stored under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1;

    private long Id;
    private int birthday;
    /**
     * Expiry in seconds: isVipActive multiplies it by 1000 before comparing it with
     * System.currentTimeMillis().
     */
    private long expire_time;
    private int sex;
    private int last_login_time;
    private String user_name;
    private String password;
    private int user_status;
    private String user_nickname;
    private String user_email;
    private String user_url;
    private String avatar;
    private String create_time;
    private String update_time;
    private String signature;
    private String last_login_ip;
    private String inviter_code;
    private int inviter_total;
    private String mobile;
    private String facebook_id;
    private int score;
    private int email_verified;
    /**
     * A value of 1 makes refreshUser report shell mode off; any other value reports it on.
     */
    private int harmony;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Delegates so that clone and copyEssentials always produce the same kind of copy.
        return copyEssentials();
    }

    protected User copyEssentials() {
        User copy = null;
        try {
            // super.clone() already copies every field shallowly, so the three assignments below
            // set the values the copy already holds; string fields are shared, not duplicated.
            copy = (User) super.clone();

            copy.Id = this.Id;
            copy.user_email = this.user_email;
            copy.avatar = this.avatar;
        } catch (CloneNotSupportedException e) {
            // On failure the stack trace is printed and null is returned, so callers of
            // copyEssentials must handle null.
            e.printStackTrace();
        }

        return copy;
    }

    public int getHarmony() {
        return harmony;
    }

    public long getExpireTime() {
        return expire_time;
    }

    public int getInviterTotal() {
        return inviter_total;
    }

    public int getEmailVerified() {
        return email_verified;
    }

    public long getId() {
        return Id;
    }

    public int getScore() {
        return score;
    }

    public String getInviterCode() {
        return inviter_code;
    }

    public String getUserNickname() {
        return user_nickname;
    }

    public String getUserEmail() {
        return user_email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFacebookId() {
        return facebook_id;
    }

    @Override
    public String toString() {
        // Lists only a subset of fields; expire_time, harmony, email_verified, facebook_id and
        // several others are left out of the text.
        return "User{" +
                "id=" + Id +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", last_login_time=" + last_login_time +
                ", score=" + score +
                ", user_status=" + user_status +
                ", user_name='" + user_name + '\'' +
                ", password='" + password + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_email='" + user_email + '\'' +
                ", user_url='" + user_url + '\'' +
                ", avatar='" + avatar + '\'' +
                ", signature='" + signature + '\'' +
                ", last_login_ip='" + last_login_ip + '\'' +
                ", inviter_code='" + inviter_code + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
