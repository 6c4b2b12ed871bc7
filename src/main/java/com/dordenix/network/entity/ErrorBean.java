package com.dordenix.network.entity;

/**
 * JSON part of a failed request's message: {"code":int,"msg":String}.
 */
public class ErrorBean {
    /**
     * A primitive, so a response without a code reads as 0.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
