package com.dordenix.network.entity.draft;

/**
 * One block of a draft's rich text body (a text part or a picture), in the order of its row id.
 */
public class RichLayoutEntity {
    /**
     * Null before insert. Blocks are ordered by this row id, so a block inserted later sorts after
     * earlier ones.
     */
    public Long id;
    private long draft_id;
    /**
     * Stored as INTEGER; it tells a text part from a picture.
     */
    private int type;
    /**
     * May be null, which is stored as SQL NULL.
     */
    private String content;

    public RichLayoutEntity(Long id, long draft_id, int type, String content) {
        this.id = id;
        this.draft_id = draft_id;
        this.type = type;
        this.content = content;
    }

    public RichLayoutEntity() {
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

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
