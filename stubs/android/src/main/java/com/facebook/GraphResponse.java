/* Stand-in for the Facebook SDK's Graph API response (sign-in is not rebuilt). */
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
