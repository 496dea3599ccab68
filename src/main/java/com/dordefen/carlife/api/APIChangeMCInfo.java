package com.dordefen.carlife.api;

/** changeMCInfo through IRetrofit. */
public class APIChangeMCInfo {
    public static class Response {
    }
}
