/* Stand-in for Firebase instance id (not served): the result of getInstanceId(). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
