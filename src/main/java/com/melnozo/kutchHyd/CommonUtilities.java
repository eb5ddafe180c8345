package com.melnozo.kutchHyd;

import android.content.Context;
import android.content.Intent;

/**
 * Shared constants for GCM registration and message broadcasting.
 */
public final class CommonUtilities {

    /**
     * URL used to register the device with the server.
     */
    static final String SERVER_URL = "http://news.example/khyd/admin/register_device.php?id="; 
    
    /**
     * Google API project id registered to use GCM.
     */
    
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * Tag used on log messages.
     */
    static final String TAG = "AndroidHive GCM";
    
    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "KUTCHHEYDRABAD";
 
    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";
 
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers registered for DISPLAY_MESSAGE_ACTION get the text under the EXTRA_MESSAGE
        // key.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Sent as a normal broadcast, so every receiver with a matching filter gets it.
        context.sendBroadcast(intent);
    }
}
