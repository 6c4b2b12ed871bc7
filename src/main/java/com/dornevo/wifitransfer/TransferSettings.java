/*
 * Holds a transfer name and a two-valued mode, settable only through setters.
 */
package com.dornevo.wifitransfer;

import android.support.annotation.IntRange;

public class TransferSettings {
    private String name;
    /**
     * IntRange is checked by lint only. setMode stores any int at runtime.
     */
    @IntRange(from = 0, to = 1)
    private int mode;

    public void setName(String name) {
        this.name = name;
    }

    public void setMode(@IntRange(from = 0, to = 1) int mode) {
        this.mode = mode;
    }
}
