package com.norrano.icare.database.duckweed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A page kept on the floating "duckweed" shortcut, keyed by the time it was kept.
 */
@Entity
public class SeedRecord {
    @PrimaryKey
    private final long time;
    private final String uri;
    private final String title;
    private final String iconKey;

    public SeedRecord(long time, String uri, String title, String iconKey) {
        this.time = time;
        this.uri = uri;
        this.title = title;
        this.iconKey = iconKey;
    }

    public long getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getIconKey() {
        return iconKey;
    }
}
