/*
 * Plain holder pairing a numeric id with an installation id string; it has no logic beyond getters
 * and setters.
 */
package com.dordenix.network.entity;

public class Installation {
    private long Id;
    private String installation_id;

    public String getInstallation_id() {
        return this.installation_id;
    }

    public void setInstallation_id(String installation_id) {
        this.installation_id = installation_id;
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
