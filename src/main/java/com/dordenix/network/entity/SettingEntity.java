package com.dordenix.network.entity;

/**
 * Launch settings, parsed from the body of the unnamed setting request. open.code 1 turns shell
 * mode off; get_img_url carries the picture proxy host. Either block may be missing.
 */
public class SettingEntity {
    private OpenBean open;
    private GetImgUrlBean get_img_url;

    /**
     * Null when the open block is missing; check it before reading getCode.
     */
    public OpenBean getOpen() {
        return open;
    }

    /**
     * Null when the get_img_url block is missing. The nested field has the same key as its block.
     */
    public GetImgUrlBean getGet_img_url() {
        return get_img_url;
    }

    public static class OpenBean {
        private int code;

        /**
         * Per the class comment, 1 turns shell mode off; an unset code reads 0.
         */
        public int getCode() {
            return code;
        }
    }

    public static class GetImgUrlBean {
        private String get_img_url;

        public String getGet_img_url() {
            return get_img_url;
        }
    }
}
