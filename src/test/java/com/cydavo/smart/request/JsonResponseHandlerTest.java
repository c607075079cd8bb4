/*
 * Each test gives the server an account with password secret1. It then stores in AppSettings the
 * same account with an encoded password and the session uuid "expired-session", marks it logged in
 * and asks for the member list. The listener puts the error code or the reply's ret into
 * answer[0]. With the matching password, the new session must work on the server; with a different
 * one, the app must return to LoginActivity signed out.
 */
package com.cydavo.smart.request;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.AccountServer;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.LoginActivity;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.ttutil.PasswordEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Session expiry: a reply with ret -22 signs in again with the stored account. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseHandlerTest {

    @Rule
    public AccountServer server = new AccountServer();

    /**
     * A one-slot array lets the anonymous listener write the result; the slot stays null until a
     * callback runs, which is what waitFor polls for.
     */
    private final Integer[] answer = new Integer[1];

    /** Signed in as the app stores it, with a session the server no longer knows; asks for the members. */
    private void requestWithAnExpiredSession(String storedPassword) throws Exception {
        HomeTestSupport.account("ann@example.com", "secret1", true);
        // The stored password is encoded as the app keeps it and may differ from the one the
        // server holds.
        AccountEntity account = new AccountEntity("ann@example.com", PasswordEncoder.encode(storedPassword));
        account.setUuid("expired-session");
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);

        SmartApi.getMemberList("test", new ResponseListener<ListBaseJson<MemberEntity>>() {
            @Override
            public void onError(int code, String error, ListBaseJson<MemberEntity> response) {
                answer[0] = code;
            }

            @Override
            public void onSuccess(ListBaseJson<MemberEntity> response) {
                answer[0] = response.getRet();
            }
        });
    }

    @Test
    public void anExpiredSessionSignsInAgainAndTheCallerGetsAnAnswer() throws Exception {
        requestWithAnExpiredSession("secret1");

        waitFor("the answer", () -> answer[0] != null);
        assertEquals(-1, answer[0].intValue());
        // The uuid now in settings is the session from the repeated sign-in; user/info answering
        // ret 1 with it shows the server accepts it.
        String session = AppSettings.getInstance().getAccount().getUuid();
        assertEquals(1, HomeTestSupport.call("GET", "user/info", null, session).get("ret").getAsInt());
    }

    @Test
    public void whenSigningInAgainFailsTheAppSignsOut() throws Exception {
        requestWithAnExpiredSession("changed1");

        // changed1 does not match the server's secret1, so signing in again fails.
        assertEquals(LoginActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
        assertFalse(AppSettings.getInstance().isLoggedIn());
        assertEquals("", AppSettings.getInstance().getAccount().getUuid());
    }
}
