/*
 * Holds two integer update counts, all_ages and adults_ages, each paired with a
 * RelationUpdateEntity under the matching _user name. Its getters and setters read and write the
 * fields with no checks, so the ints stay 0 and the entity references stay null until they are
 * set.
 */
package com.dordenix.network.entity;

public class BookUpdateCount {
    private int all_ages;
    private int adults_ages;

    private RelationUpdateEntity all_ages_user;
    private RelationUpdateEntity adults_ages_user;


    public int getAll_ages() {
        return all_ages;
    }

    public void setAll_ages(int all_ages) {
        this.all_ages = all_ages;
    }

    public int getAdults_ages() {
        return adults_ages;
    }

    public void setAdults_ages(int adults_ages) {
        this.adults_ages = adults_ages;
    }

    public RelationUpdateEntity getAll_ages_user() {
        return all_ages_user;
    }

    public void setAll_ages_user(RelationUpdateEntity all_ages_user) {
        this.all_ages_user = all_ages_user;
    }

    public RelationUpdateEntity getAdults_ages_user() {
        return adults_ages_user;
    }

    public void setAdults_ages_user(RelationUpdateEntity adults_ages_user) {
        this.adults_ages_user = adults_ages_user;
    }
}
