/*
 * Keeps a static TransferUtility and context taken from a TransferConfig, and initialize also runs
 * NetworkInitializer.init with that context, so initialize must run before getTransferUtility or
 * NetworkInitializer's getters return anything but null.
 */
package com.dordenix.network;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

public class S3TransferManager {
    private static TransferUtility transferUtility;
    public static Context context;

    public static void initialize(TransferConfig config) {
        S3TransferManager.transferUtility = config.transferUtility;
        S3TransferManager.context = config.context;
        NetworkInitializer.init(context);
    }

    public static TransferUtility getTransferUtility() {
        return transferUtility;
    }

    public static class TransferConfig {
        private Context context;
        private TransferUtility transferUtility;

        private TransferConfig() {}

        private TransferConfig(
            Context context,
            TransferUtility transferUtility) {
            this.context = context;
            this.transferUtility = transferUtility;
        }

        /**
         * This is the only way to build a config, since both constructors are private, and the
         * values are stored as given without checks.
         */
        public static TransferConfig create(Context context, TransferUtility transferUtility) {
            return new TransferConfig(context, transferUtility);
        }
    }
}
