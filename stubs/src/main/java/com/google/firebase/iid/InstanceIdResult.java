/*
 * Stand-in for Firebase Instance ID's result (com.google.firebase.iid.InstanceIdResult), which no
 * registry here serves: the id and token the stand-in FirebaseInstanceId hands out.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
