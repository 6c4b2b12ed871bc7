package com.dornevo.wifitransfer;

import java.io.File;

/**
 * Posted on the default EventBus by TransferService each time a file sent from the browser has
 * been saved.
 */
public class TransferEvent {
    private File file;

    /**
     * Holds the saved target file, not the temporary upload copy it was written from.
     */
    public TransferEvent(File file) {
        this.file = file;
    }

    /** The saved file, inside StorageConfig.transferDir. */
    public File getFile() {
        return file;
    }
}
