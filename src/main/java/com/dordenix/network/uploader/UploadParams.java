/*
 * Holds the parameters of one file upload: target URL, file name and key, full local path, size,
 * and a completed flag that starts false. The key can be set but has no getter here.
 */
package com.dordenix.network.uploader;

public class UploadParams {
    private String uploadUrl; //上传地址
    private String fileName; //文件名字
    private String fileKey; //文件key
    private boolean completed; //上传完成标志
    private String uploadPath; //本地完整路径
    private String fileSize; //文件大小

    public UploadParams(){
        completed = false;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    /**
     * The size is kept as text, so callers must parse it before doing arithmetic.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }
}
