package com.dordefen.exception;

import com.dordefen.entity.NodeListResponse;

import io.reactivex.functions.BiConsumer;

/**
 * The Response Validator is used to check the response whether correct.
 */

public class ValidateResponseOrThrow implements BiConsumer<NodeListResponse, Throwable> {

    @Override
    public void accept(final NodeListResponse response, final Throwable throwable)
            throws Exception {
        if (throwable == null && !response.isSuccess()) {
            throw new CarLifeHttpException(response.getSystemMessage());
        }
    }
}
