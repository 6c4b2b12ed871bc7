/*
 * Plain server result whose code a caller can overwrite through setCode. msg has no setter, so it
 * only changes through direct field access.
 */
package com.dordenix.network.entity;

/**
 * Plain result {"code":int,"msg":String}; code 0 means success.
 */
public class MessageResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
