/*
 * Holds one purchase order as plain mutable state with no logic of its own. The sixteen-argument
 * constructor sets every field at once. The empty constructor leaves every field at its Java
 * default (null for dbId and the strings, zero for the numbers), so setters must fill them one by
 * one. Each field has a matching getter and setter that store and return the value unchanged.
 */
package com.dordenix.network.entity;

/**
 * A purchase order, both as the server returns it and as a row of ORDER_ENTITY. dbId is the local
 * row key; Id is the server's order id.
 */
public class OrderEntity {
    /**
     * dbId is a boxed Long, so it can be null, unlike the primitive fields. It is also the only
     * public field, so code can read or write it without going through getDbId or setDbId.
     */
    public Long dbId;
    private String order_sn;
    private long user_id;
    /**
     * Both times are raw longs. The class never converts or compares them, so whatever unit the
     * caller supplies is what gets stored.
     */
    private long create_time;
    private long update_time;
    /**
     * The status and response codes accept any int. Nothing here limits them to a set of known
     * values.
     */
    private int order_status;
    private int pay_status;
    private int consume_response;
    private int purchase_response;
    private int put_response;
    private long goods_id;
    /**
     * Id is separate from dbId. Being primitive, it reads 0 rather than null until it is set.
     */
    private long Id;
    private String purchase_token;
    private String purchase_Id;
    private String package_name;
    private String put_response_msg;

    /**
     * Arguments are taken by position, and several neighbouring parameters share a type (the long
     * times, goods_id and Id; the int codes). Swapped arguments therefore compile without error
     * and land in the wrong fields.
     */
    public OrderEntity(Long dbId, String order_sn, long user_id, long create_time, long update_time,
                       int order_status, int pay_status, int consume_response, int purchase_response,
                       int put_response, long goods_id, long Id, String purchase_token, String purchase_Id,
                       String package_name, String put_response_msg) {
        this.dbId = dbId;
        this.order_sn = order_sn;
        this.user_id = user_id;
        this.create_time = create_time;
        this.update_time = update_time;
        this.order_status = order_status;
        this.pay_status = pay_status;
        this.consume_response = consume_response;
        this.purchase_response = purchase_response;
        this.put_response = put_response;
        this.goods_id = goods_id;
        this.Id = Id;
        this.purchase_token = purchase_token;
        this.purchase_Id = purchase_Id;
        this.package_name = package_name;
        this.put_response_msg = put_response_msg;
    }

    /**
     * Used when fields are filled afterwards through the setters; until then dbId and the strings
     * stay null.
     */
    public OrderEntity() {
    }

    public Long getDbId() {
        return this.dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getOrder_sn() {
        return this.order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getOrder_status() {
        return this.order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_status() {
        return this.pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getConsume_response() {
        return this.consume_response;
    }

    public void setConsume_response(int consume_response) {
        this.consume_response = consume_response;
    }

    public int getPurchase_response() {
        return this.purchase_response;
    }

    public void setPurchase_response(int purchase_response) {
        this.purchase_response = purchase_response;
    }

    public int getPut_response() {
        return this.put_response;
    }

    public void setPut_response(int put_response) {
        this.put_response = put_response;
    }

    public long getGoods_id() {
        return this.goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Returns the Id field, not dbId; the key of the local row is read through getDbId.
     */
    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getPurchase_token() {
        return this.purchase_token;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    /**
     * purchase_Id is a String and is unrelated to the long Id field.
     */
    public String getPurchase_Id() {
        return this.purchase_Id;
    }

    public void setPurchase_Id(String purchase_Id) {
        this.purchase_Id = purchase_Id;
    }

    public String getPackage_name() {
        return this.package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPut_response_msg() {
        return this.put_response_msg;
    }

    public void setPut_response_msg(String put_response_msg) {
        this.put_response_msg = put_response_msg;
    }
}
