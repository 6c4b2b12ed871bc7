/*
 * Carries per-item data with no logic of its own: each private field has a plain getter and
 * setter, dbId is public as well, and nothing is computed from the values. The empty constructor
 * keeps every declared default, while the fifteen-argument constructor sets only dbId through
 * localState. The toString method prints all fields except compressHeight and compressWidth. The
 * nested Info class holds a separate group of numeric and text values and is attached through
 * setInfo.
 */
package com.dordenix.network.entity;

import com.google.gson.annotations.SerializedName;

public class PicInfo {
    /**
     * Public as well as having getDbId and setDbId, so callers can also write it directly; it
     * stays null until assigned.
     */
    public Long dbId;
    private int order;
    private int width;
    private int height;
    private int provider;
    private String img_url;
    private String img_path;
    private String page_url;
    /**
     * Boxed Boolean defaulting to false, but the constructor and setIsUpload can store null, so
     * unboxing getIsUpload's result needs a null check.
     */
    private Boolean isUpload = false;
    /**
     * Read and written through getId and setId; it is a separate long from dbId.
     */
    private long Id;
    private long chapter_id;
    private long book_id;
    private String chapterName;
    /**
     * Boxed Long that starts at 0 rather than null for instances built with the empty constructor.
     */
    private Long sourceId = 0L;
    /**
     * Starts at 1 with the empty constructor; the fifteen-argument constructor overwrites it with
     * whatever is passed.
     */
    private int localState = 1;
    /**
     * These four sizes start at 0 and change only through their setters, because neither
     * constructor takes them.
     */
    private int itemHeightInVer = 0;
    private int itemWithInHor = 0;
    private int compressHeight = 0;
    private int compressWidth = 0;
    private boolean isLoadHint = false;
    private int state = 0;
    private boolean isHead = false;
    private int allCount;
    private int currentCount;
    private String chapterPath;
    private String loadedchapterName;
    /**
     * Null until setInfo is called; toString prints it using Object's default toString, since Info
     * does not override it.
     */
    private PicInfo.Info info;

    public String getChapterPath() {
        return chapterPath;
    }

    public void setChapterPath(String chapterPath) {
        this.chapterPath = chapterPath;
    }

    public int getCompressHeight() {
        return compressHeight;
    }

    public void setCompressHeight(int compressHeight) {
        this.compressHeight = compressHeight;
    }

    public int getCompressWidth() {
        return compressWidth;
    }

    public void setCompressWidth(int compressWidth) {
        this.compressWidth = compressWidth;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String getLoadedchapterName() {
        return loadedchapterName;
    }

    public void setLoadedchapterName(String loadedchapterName) {
        this.loadedchapterName = loadedchapterName;
    }

    /**
     * Only the first four fields carry SerializedName keys "0" to "3"; bits, channels and mime have
     * none.
     */
    public static class Info {
        @SerializedName(value = "0")
        private int sampleRate;
        @SerializedName(value = "1")
        private int duration;
        @SerializedName(value = "2")
        private int bitRate;
        @SerializedName(value = "3")
        private String codec;
        /**
         * Without SerializedName, these three fields use their own field names as JSON keys under
         * Gson's default naming.
         */
        private int bits;
        private int channels;
        private String mime;

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getBitRate() {
            return bitRate;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public String getCodec() {
            return codec;
        }

        public void setCodec(String codec) {
            this.codec = codec;
        }

        public int getBits() {
            return bits;
        }

        public void setBits(int bits) {
            this.bits = bits;
        }

        public int getChannels() {
            return channels;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public String getMime() {
            return mime;
        }

        public void setMime(String mime) {
            this.mime = mime;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isLoadHint() {
        return isLoadHint;
    }

    public void setLoadHint(boolean loadHint) {
        isLoadHint = loadHint;
    }

    public int getItemHeightInVer() {
        return itemHeightInVer;
    }

    public void setItemHeightInVer(int itemHeightInVer) {
        this.itemHeightInVer = itemHeightInVer;
    }

    public int getItemWithInHor() {
        return itemWithInHor;
    }

    public void setItemWithInHor(int itemWithInHor) {
        this.itemWithInHor = itemWithInHor;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    /**
     * Returns Id, the field spelled with a capital I; setId writes the same field.
     */
    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    /**
     * Leaves every field at its declared default, for example isUpload false, sourceId 0,
     * localState 1 and info null.
     */
    public PicInfo() {
    }

    /**
     * Assigns its fifteen arguments one-to-one; the compress and item sizes, flags, counts,
     * chapterPath, loadedchapterName and info keep their declared defaults. Passing null for
     * isUpload or sourceId replaces their non-null defaults.
     */
    public PicInfo(Long dbId, int order, int width, int height, int provider,
            String img_url, String img_path, String page_url, Boolean isUpload,
            long Id, long chapter_id, long book_id, String chapterName,
            Long sourceId, int localState) {
        this.dbId = dbId;
        this.order = order;
        this.width = width;
        this.height = height;
        this.provider = provider;
        this.img_url = img_url;
        this.img_path = img_path;
        this.page_url = page_url;
        this.isUpload = isUpload;
        this.Id = Id;
        this.chapter_id = chapter_id;
        this.book_id = book_id;
        this.chapterName = chapterName;
        this.sourceId = sourceId;
        this.localState = localState;
    }


    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public int getLocalState() {
        return localState;
    }

    public void setLocalState(int localState) {
        this.localState = localState;
    }

    public Boolean getIsUpload() {
        return isUpload;
    }

    @Override
    public String toString() {
        // Builds a one-line string of the fields in a fixed order, quoting String values;
        // compressHeight and compressWidth are left out, so two instances differing only in those
        // print identically.
        return "PicInfo{" +
                "dbId=" + dbId +
                ", order=" + order +
                ", width=" + width +
                ", height=" + height +
                ", provider=" + provider +
                ", img_url='" + img_url + '\'' +
                ", img_path='" + img_path + '\'' +
                ", page_url='" + page_url + '\'' +
                ", isUpload=" + isUpload +
                ", Id=" + Id +
                ", chapter_id=" + chapter_id +
                ", book_id=" + book_id +
                ", chapterName='" + chapterName + '\'' +
                ", sourceId=" + sourceId +
                ", localState=" + localState +
                ", info=" + info +
                ", itemHeightInVer=" + itemHeightInVer +
                ", itemWithInHor=" + itemWithInHor +
                ", isLoadHint=" + isLoadHint +
                ", state=" + state +
                ", isHead=" + isHead +
                ", allCount=" + allCount +
                ", currentCount=" + currentCount +
                ", chapterPath='" + chapterPath + '\'' +
                ", loadedchapterName='" + loadedchapterName + '\'' +
                '}';
    }

    /**
     * Accepts null, which getIsUpload then returns as is.
     */
    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

}
