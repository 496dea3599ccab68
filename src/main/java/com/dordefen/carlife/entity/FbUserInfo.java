package com.dordefen.carlife.entity;

/**
 * The Facebook profile fields that LoginPresenter asks the Graph "me" request for, filled by Gson.
 */
public class FbUserInfo {
    private String id;
    private String email;
    private String gender;
    private String first_name;

    public String getId() {
        return id;
    }
}
