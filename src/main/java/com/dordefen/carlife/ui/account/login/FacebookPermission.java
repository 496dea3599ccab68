package com.dordefen.carlife.ui.account.login;

/**
 * Names of the Facebook permissions that LoginPresenter asks for.
 */
public class FacebookPermission {
    public static final String PUBLIC_PROFILE = "public_profile";
    public static final String EMAIL = "email";
    public static final String PUBLISH_ACTIONS = "publish_actions";
}
