/*
 * Holds header counts: a local count as a long, a transfer count as an int, and a BookUpdateCount
 * object. They start at zero, zero and null. They change only through their setters, which store
 * values without checks.
 */
package com.dordenix.dordenix.entity;

import com.dordenix.network.entity.BookUpdateCount;

public class HomeLibHeaderEntity {
    private long localCount;
    private int transferCount;
    private BookUpdateCount mBookUpdateCount;

    public BookUpdateCount getBookUpdateCount() {
        return mBookUpdateCount;
    }

    public void setBookUpdateCount(BookUpdateCount bookUpdateCount) {
        this.mBookUpdateCount = bookUpdateCount;
    }

    public long getLocalCount() {
        return localCount;
    }

    public void setLocalCount(long localCount) {
        this.localCount = localCount;
    }

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }
}
