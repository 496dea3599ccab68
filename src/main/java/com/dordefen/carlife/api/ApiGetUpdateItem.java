/*
 * Plain holders that Gson fills or writes by field name; nothing here checks or converts the
 * values.
 */
package com.dordefen.carlife.api;

import com.google.gson.annotations.SerializedName;

/**
 * getUpdateItem: the newest app and service-point list versions.
 */
public class ApiGetUpdateItem {

    /**
     * Gson leaves out null fields by default, so an unset token or appID is missing from the JSON.
     */
    public static class Request {
        private String token;
        private String appID;

        public String getToken() { return token; }

        public void setToken(String token) { this.token = token; }

        public String getAppID() { return appID; }

        public void setAppID(String appID) { this.appID = appID; }
    }

    public static class Response {
        /**
         * Mapped from the capitalised JSON key "Syscode".
         */
        @SerializedName("Syscode")
        private String syscode;
        @SerializedName("data")
        private Data data;

        public String getSyscode() { return syscode; }

        public Data getData() { return data; }

        /**
         * getData() is null when the answer carries no "data" object.
         */
        public static class Data {
            private String androidVer;
            private String nodeVer;

            public String getAndroidVer() { return androidVer; }

            public String getNodeVer() { return nodeVer; }
        }
    }
}
