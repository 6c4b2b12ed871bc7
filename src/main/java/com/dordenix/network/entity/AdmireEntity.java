package com.dordenix.network.entity;

/**
 * One like ("admire") record of the signed-in user for a comic, as returned by wiki_book_admire.
 * Callers only test whether such a record exists; Id is what an unlike deletes.
 */
public class AdmireEntity {
    private long Id;
    private long book_id;
    private long user_id;
    /**
     * The other fields have no getter and are not read here.
     */
    private long create_time;

    public long getId() {
        return Id;
    }
}
