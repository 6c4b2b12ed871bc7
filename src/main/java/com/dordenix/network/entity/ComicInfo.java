package com.dordenix.network.entity;

/**
 * A comic as the server returns it, and as a row of COMIC_INFO once it is downloaded. dbId is the
 * local row key; Id is the server's book id. relation_id and is_read are only filled in the
 * user's shelf lists.
 */
public class ComicInfo {
    /**
     * dbID
     */
    public Long dbId;
    /**
     * Primitive, so a missing server id reads as 0 rather than null; the ID column is NOT NULL to
     * match.
     */
    private long Id;
    private String title;
    /**
     * 封面, a path on the picture host without a leading "/"
     */
    private String cover;
    /**
     * 源封面, an absolute URL
     */
    private String source_cover;
    private long provider;
    private String authors;
    private String tags;
    private long s_update_time;
    /**
     * 资源id
     */
    private Long source_id;
    private long relation_id;
    /**
     * 0 while the comic has updates the user has not read
     */
    private int is_read;

    /**
     * Parameter order is the column order ComicInfoDao.readEntity passes in. Several neighbours
     * share a type, so swapping two would compile and silently mix up values.
     */
    public ComicInfo(Long dbId, long Id, String title, String cover, String source_cover, long provider,
                     String authors, String tags, long s_update_time, Long source_id, long relation_id,
                     int is_read) {
        this.dbId = dbId;
        this.Id = Id;
        this.title = title;
        this.cover = cover;
        this.source_cover = source_cover;
        this.provider = provider;
        this.authors = authors;
        this.tags = tags;
        this.s_update_time = s_update_time;
        this.source_id = source_id;
        this.relation_id = relation_id;
        this.is_read = is_read;
    }

    /**
     * Leaves dbId null, so inserting this object gets a new row key.
     */
    public ComicInfo() {
    }

    public Long getDbId() {
        return this.dbId;
    }

    /**
     * ComicInfoDao sets this after an insert. A non-null value makes an insert bind _id explicitly
     * instead of taking a new one.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSource_cover() {
        return this.source_cover;
    }

    public void setSource_cover(String source_cover) {
        this.source_cover = source_cover;
    }

    public long getProvider() {
        return this.provider;
    }

    public void setProvider(long provider) {
        this.provider = provider;
    }

    public String getAuthors() {
        return this.authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getTags() {
        return this.tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getS_update_time() {
        return this.s_update_time;
    }

    public void setS_update_time(long s_update_time) {
        this.s_update_time = s_update_time;
    }

    public Long getSource_id() {
        return this.source_id;
    }

    public void setSource_id(Long source_id) {
        this.source_id = source_id;
    }

    public long getRelation_id() {
        return this.relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public int getIs_read() {
        return this.is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
