/*
 * Holds a description of an available version: a numeric code, a name, a text, a path, and flags
 * for whether it is forced, local or needs a permission. Every value goes through plain getters
 * and setters except needPermission, which is a public field.
 */
package com.dordenix.network.entity.event;

public class NewVersion {
    private int versionCode;
    private String desp;
    private String path;

    public String getPath() {
        return path;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    private boolean isForce;

    private boolean isLocal;
    private String versionName;

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Both flags start false, so a version is neither forced nor local until a setter says so.
     */
    public NewVersion(){
        isLocal = false;
        isForce = false;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }




    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean needPermission = false;

}
