package com.dornevo.picselector.Entity;

/**
 * 本地图片信息
 */
public class PicInfo {
    /** MediaStore id of the image. */
    private int id;
    /** Absolute path of the image file. */
    private String path;
    /**
     * Only set here. The onResult callback receives them filled in.
     */
    private int width;
    private int height;
    /** Whether the original image was chosen for this picture (原图). */
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
