/*
 * Holds a SKU type and a list of SKU identifiers for a details query, built through the builder
 * from newBuilder; build copies the builder's list, so later changes to the caller's list don't
 * affect the result.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    private List<String> skusList;
    private String skuType;

    /**
     * Returns sku type.
     */
    public String getSkuType() {
        return skuType;
    }

    /**
     * Returns Skus list.
     */
    public List<String> getSkusList() {
        // Returns the held list itself, not a copy.
        return skusList;
    }

    /**
     * Returns new builder instance.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builder for {@link SkuDetailsParams}.
     */
    public static class Builder {
        private List<String> skusList;
        private String skuType;

        /**
         * Private, so builders come only from newBuilder.
         */
        private Builder() {
        }

        /**
         * Sets skus list.
         */
        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        /**
         * Sets type.
         */
        public Builder setSkuType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        /**
         * Builds SkuDetailsParams Instance.
         */
        public SkuDetailsParams build() {
            SkuDetailsParams result = new SkuDetailsParams();
            result.skuType = skuType;
            // setSkusList must be given a non-null list before build, or this copy throws
            // NullPointerException; skuType may stay null.
            result.skusList = new ArrayList<String>(skusList);
            return result;
        }
    }
}
