/*
 * Posts any object on EventBus's default bus, so every subscriber registered for its type receives
 * it.
 */
package com.galveren.downloader;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    protected static <T> void postEvent(T event) {
        EventBus.getDefault().post(event);
    }
}
