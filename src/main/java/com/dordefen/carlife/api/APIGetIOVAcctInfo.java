package com.dordefen.carlife.api;

/** getIOVAcctInfo through IRetrofit; its answer is read as the typed AcctInfoResponse elsewhere. */
public class APIGetIOVAcctInfo {
    public static class Response {
    }
}
