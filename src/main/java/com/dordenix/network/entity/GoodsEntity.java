package com.dordenix.network.entity;

/**
 * Purchasable goods: VIP days plus bonus score for a display price.
 */
public class GoodsEntity {
    private long Id;
    private int vip_days;
    private int score;
    /**
     * A display string, not a number; do not parse it or do arithmetic on it.
     */
    private String shop_price;
    private String product_id;

    public long getId() {
        return Id;
    }

    public int getVip_days() {
        return vip_days;
    }

    public int getScore() {
        return score;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getProduct_id() {
        return product_id;
    }
}
