/*
 * Nested data for one titled row. ModelBean holds the row title and a list of SchemeBean entries.
 * Each entry carries two image strings, a title, an introduction and a scheme string. All titles
 * and introductions are LangText pairs with en and zh variants. None of the classes has setters,
 * so fields are only filled by direct field access.
 */
package com.dordenix.network.entity;

import java.util.List;

/**
 * A titled row of landscape entries. Texts come in English and Chinese (LangText); each entry's
 * scheme is the collection it opens.
 */
public class ModelBean {
    private LangText model_title;
    private List<SchemeBean> scheme;

    public LangText getModel_title() {
        return model_title;
    }

    public List<SchemeBean> getScheme() {
        return scheme;
    }

    /**
     * Static nested, so an instance can exist without any enclosing ModelBean.
     */
    public static class SchemeBean {
        private String img1;
        private String img2;
        private LangText title;
        private LangText introduction;
        private String scheme;

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public LangText getTitle() {
            return title;
        }

        public LangText getIntroduction() {
            return introduction;
        }

        public String getScheme() {
            return scheme;
        }
    }

    /**
     * Holds both language variants side by side; choosing which one to show is left to the caller.
     */
    public static class LangText {
        private String en;
        private String zh;

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }
    }
}
