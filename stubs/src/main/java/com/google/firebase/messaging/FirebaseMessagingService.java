/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging.FirebaseMessagingService),
 * Google's hosted push service, which no registry here serves. No server pushes here: the service
 * delivers what a caller hands it (deliver / newToken) to the subclass's callbacks; it calls nothing outside.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A message from the push server arrives (here: the caller's message) */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** The server dropped pending messages */
    public void onDeletedMessages() {
    }

    /** The push token was (re)issued */
    public void onNewToken(String token) {
    }

    /** Hands a message to onMessageReceived, as the push server's delivery would */
    public void deliver(RemoteMessage remoteMessage) {
        // This runs on the caller's thread. The real service calls onMessageReceived on a worker
        // thread.
        onMessageReceived(remoteMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
