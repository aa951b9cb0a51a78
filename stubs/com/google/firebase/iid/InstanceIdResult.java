// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid): the id and token of this app instance.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
