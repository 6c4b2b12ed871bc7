/*
 * Row-shaped holder that links a draft to a book. The three-argument constructor sets all fields;
 * the empty constructor leaves id null and both longs at 0, for setters to fill.
 */
package com.dordenix.network.entity.draft;

/**
 * A comic inserted into a draft, by its book id.
 */
public class MentionDraftEntity {
    /**
     * Public and boxed, so it stays null until a row key is assigned.
     */
    public Long id;
    private long draft_id;
    private long book_id;

    public MentionDraftEntity(Long id, long draft_id, long book_id) {
        this.id = id;
        this.draft_id = draft_id;
        this.book_id = book_id;
    }

    public MentionDraftEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDraft_id() {
        return this.draft_id;
    }

    public void setDraft_id(long draft_id) {
        this.draft_id = draft_id;
    }

    public long getBook_id() {
        return this.book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }
}
