package com.dordenix.network.entity.draft;

/**
 * An unpublished article kept on the device: its headline and category. The body is stored as
 * RichLayoutEntity rows and the inserted comics as MentionDraftEntity rows, both by draft_id.
 */
public class DraftEntity {
    /**
     * Public and boxed; null until the draft row is stored. RichLayoutEntity and
     * MentionDraftEntity rows refer to it by draft_id, so giving a stored draft a new id leaves
     * those rows pointing at nothing.
     */
    public Long id;
    private String title;
    /**
     * Primitive, so a draft built with the no-arg constructor reads category 0, never null.
     */
    private long category_id;

    public DraftEntity(Long id, String title, long category_id) {
        this.id = id;
        this.title = title;
        this.category_id = category_id;
    }

    public DraftEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCategory_id() {
        return this.category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }
}
