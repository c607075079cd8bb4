// Stand-in for Google Play services' com.google.android.gms.fitness.data.Session (not served here):
// a named span of activity.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * This stub keeps every field but offers no getter, unlike the real Session, which gives back its
 * name, identifier, description, activity, and start and end times.
 */
public final class Session {
    private final String name;
    private final String description;
    private final String identifier;
    private final String activity;
    private final long startTimeMillis;
    private final long endTimeMillis;

    Session(Builder builder) {
        name = builder.name;
        description = builder.description;
        identifier = builder.identifier;
        activity = builder.activity;
        startTimeMillis = builder.startTimeMillis;
        endTimeMillis = builder.endTimeMillis;
    }

    public static final class Builder {
        String name;
        String description = "";
        String identifier;
        String activity = "unknown";
        long startTimeMillis;
        long endTimeMillis;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            startTimeMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            endTimeMillis = unit.toMillis(time);
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Session build() {
            if (startTimeMillis <= 0) {
                throw new IllegalStateException("Start time should be specified");
            }
            if (endTimeMillis != 0 && endTimeMillis < startTimeMillis) {
                throw new IllegalStateException("End time should be later than start time");
            }
            if (identifier == null) {
                identifier = (name == null ? "" : name) + startTimeMillis;
            }
            return new Session(this);
        }
    }
}
