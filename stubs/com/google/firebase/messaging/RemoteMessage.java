/* Stand-in for the push service's message, which cannot be had here (see README); the strategies only pass it on. */
package com.google.firebase.messaging;

public class RemoteMessage {
}
