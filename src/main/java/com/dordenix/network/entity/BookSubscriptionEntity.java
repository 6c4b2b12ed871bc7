package com.dordenix.network.entity;

/**
 * The favorite relation created by wiki_book_relation; Id is the relation id that an unsubscribe
 * deletes.
 */
public class BookSubscriptionEntity {
    private long Id;
    private long book_id;
    private long user_id;
    /**
     * is_read has no getter and is not read here.
     */
    private int is_read;

    public long getId() {
        return Id;
    }
}
