// Stand-in for Google Play services' com.google.android.gms.fitness.request.SessionInsertRequest (not served here).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

public final class SessionInsertRequest {
    private final Session session;

    SessionInsertRequest(Session session) {
        this.session = session;
    }

    /**
     * Unlike the real Builder, this cannot add data sets or aggregate points.
     */
    public static final class Builder {
        Session session;

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public SessionInsertRequest build() {
            if (session == null) {
                throw new IllegalStateException("Must specify a valid session");
            }
            return new SessionInsertRequest(session);
        }
    }
}
