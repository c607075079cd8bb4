/*
 * Robolectric tests drive the sign-in screen against the AccountServer rule, either by typed
 * credentials or by a tap on a third-party provider icon. Each test waits for the next started
 * activity or a toast, then checks AppSettings' login state, and sometimes the server's user/info
 * answer for the new session. Provider sign-ins need the provider list that RegisterActivity
 * stores in ThirdLoginDao, so signInScreenWithProviders must run before the first clickProvider in
 * a test. Later screens in the same test reuse that stored list.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static com.cydavo.smart.HomeTestSupport.awaitToast;
import static com.cydavo.smart.HomeTestSupport.click;
import static com.cydavo.smart.HomeTestSupport.runStartedSyncs;
import static com.cydavo.smart.HomeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cydavo.http.HttpManager;
import com.cydavo.smart.db.ThirdLoginDao;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import com.cydavo.smart.AccountServer;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public AccountServer server = new AccountServer();

    /**
     * Only starts the attempt and does not wait for its outcome, so callers follow with
     * awaitNextActivity or awaitToast; the screen is returned so callers can read its strings.
     */
    private static LoginActivity signIn(String login, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.email, login);
        type(screen, R.id.password, password);
        click(screen, R.id.btn_login);
        return screen;
    }

    /** Job: sign in with e-mail and password; a completed profile goes on to the first sync. */
    @Test
    public void signInWithEmailOpensTheFirstSync() throws Exception {
        // The returned session is kept only to prove, below, that signing in issued a different
        // one. The final true is the only setup difference from the incomplete-profile test, which
        // passes false.
        String oldSession = HomeTestSupport.account("ann@example.com", "secret1", true);

        signIn("ann@example.com", "secret1");

        Intent next = awaitNextActivity();
        assertEquals(SyncDataActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppSettings.getInstance().isLoggedIn());
        String session = AppSettings.getInstance().getAccount().getUuid();
        // An empty uuid, or a reused old one, would both fail here.
        assertFalse(session.isEmpty() || session.equals(oldSession));
        // The new session is accepted by the server (ret 1), so the stored uuid is a live session
        // and not just a local value.
        assertEquals(1, HomeTestSupport.call("GET", "user/info", null, session).get("ret").getAsInt());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysSignedOut() throws Exception {
        HomeTestSupport.account("ann@example.com", "secret1", true);

        signIn("ann@example.com", "secret2");

        // The expected text is the server's own message, not a string resource, so the screen must
        // show whatever the server returns.
        assertEquals("Wrong password.", awaitToast());
        assertFalse(AppSettings.getInstance().isLoggedIn());
    }

    @Test
    public void anIncompleteProfileOpensTheProfileEditor() throws Exception {
        HomeTestSupport.account("13800138000", "secret1", false);

        signIn("13800138000", "secret1");

        Intent next = awaitNextActivity();
        assertEquals(ProfileEditorActivity.class.getName(), next.getComponent().getClassName());
        // The editor is told to complete the profile. Login state stays false until that happens,
        // as the next assertion checks.
        assertTrue(next.getBooleanExtra("perfect_person_profile", false));
        assertFalse(AppSettings.getInstance().isLoggedIn());
    }

    @Test
    public void anInvalidEmailOrAShortPasswordIsNotSent() {
        // An empty login is rejected by the e-mail check even though secret1 passes elsewhere.
        LoginActivity login = signIn("", "secret1");
        assertEquals(login.getString(R.string.error_input_correct_email), ShadowToast.getTextOfLatestToast());

        // A five-character password is refused, while the seven-character secret1 is accepted in
        // the other tests.
        login = signIn("ann@example.com", "short");
        assertEquals(login.getString(R.string.error_input_password_alert), ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, so neither attempt reached the step that shows one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The sign-in screen as the app shows it after the register screen has cached the server's providers. */
    private static LoginActivity signInScreenWithProviders() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Six rows for language "other" mean the register screen's fetch has stored every
        // provider. clickProvider depends on their order in this list.
        HomeTestSupport.waitFor("the providers", () -> new ThirdLoginDao().findByLanguage("other").size() == 6);
        click(register, R.id.login);
        // The intent started by the register screen's login link opens the sign-in screen the way
        // the app does.
        return Robolectric.buildActivity(LoginActivity.class, awaitNextActivity()).setup().get();
    }

    /** Taps the icon of the named provider in the third-party row, or past its first two under "more". */
    private static void clickProvider(LoginActivity login, String name) {
        List<ThirdInterfaceEntity> providers = new ThirdLoginDao().findByLanguage("other");
        int slot = 0;
        // A linear search; a name not in the list runs past the end and throws
        // IndexOutOfBoundsException.
        while (!providers.get(slot).getName().equals(name)) {
            slot++;
        }
        ViewGroup row = login.findViewById(R.id.ll_third_party);
        ((ViewGroup) row.getChildAt(Math.min(slot, 2))).getChildAt(0).performClick();
        if (slot >= 2) {
            View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Robolectric never lays out the popup's content, so without this measure and layout
            // the RecyclerView would have no children and getChildAt would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView icons = list.findViewById(R.id.third_party_recycler_view);
            // The popup list is indexed the same way as the DAO list, so slot picks the same
            // provider here.
            icons.getChildAt(slot).findViewById(R.id.thirdImageView).performClick();
        }
    }

    /**
     * Job: sign in with WeChat (stand-in); the server links one account to the WeChat user. The first sign-in
     * screen is closed (its onDestroy releases the WeChat manager) before the second sign-in.
     */
    @Test
    public void signInWithWeChatReachesHomeOnceTheProfileIsComplete() throws Exception {
        LoginActivity first = signInScreenWithProviders();
        clickProvider(first, "wechat");
        // The first started intent is the auth request. Building WXEntryActivity from it delivers
        // the answer back into the app.
        Robolectric.buildActivity(WXEntryActivity.class, awaitNextActivity()).setup();
        // A newly linked account has an incomplete profile, so it goes to the editor first.
        assertEquals(ProfileEditorActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
        String account = AppSettings.getInstance().getAccount().getAccount();
        // The profile is completed directly on the server, so the second sign-in finds it
        // complete.
        HomeTestSupport.call("POST", "user/update", "{\"firstname\":\"Wei\",\"lastname\":\"Chen\",\"height\":\"170\","
                + "\"weight\":\"60\"}", AppSettings.getInstance().getAccount().getUuid());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(first);

        // A fresh screen is enough, because the provider list stays cached in the DAO.
        clickProvider(Robolectric.buildActivity(LoginActivity.class).setup().get(), "wechat");
        Robolectric.buildActivity(WXEntryActivity.class, awaitNextActivity()).setup();
        Intent sync = awaitNextActivity();
        assertEquals(SyncDataActivity.class.getName(), sync.getComponent().getClassName());
        // An unchanged account shows the server linked the same user again instead of creating a
        // new account.
        assertEquals(account, AppSettings.getInstance().getAccount().getAccount());
        Robolectric.buildActivity(SyncDataActivity.class, sync).setup();
        // The sync screen moves on to Home only after the syncs it started have run.
        runStartedSyncs();
        assertEquals(HomeActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
    }

    /** Job: sign in with QQ (stand-in), listed under "more"; the server links one account to the QQ user. */
    @Test
    public void signInWithQqFromTheMoreListReachesHomeOnceTheProfileIsComplete() throws Exception {
        // Unlike WeChat, no intermediate activity is built here; the first started activity is
        // already the editor.
        clickProvider(signInScreenWithProviders(), "qq");
        assertEquals(ProfileEditorActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
        String account = AppSettings.getInstance().getAccount().getAccount();
        HomeTestSupport.call("POST", "user/update", "{\"firstname\":\"Li\",\"lastname\":\"Wang\",\"height\":\"165\","
                + "\"weight\":\"55\"}", AppSettings.getInstance().getAccount().getUuid());

        clickProvider(Robolectric.buildActivity(LoginActivity.class).setup().get(), "qq");
        Intent sync = awaitNextActivity();
        assertEquals(SyncDataActivity.class.getName(), sync.getComponent().getClassName());
        assertEquals(account, AppSettings.getInstance().getAccount().getAccount());
        Robolectric.buildActivity(SyncDataActivity.class, sync).setup();
        runStartedSyncs();
        assertEquals(HomeActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
    }

    /** Job: sign in with a web provider: its page, in the app's browser, hands the session back. */
    @Test
    public void signInWithAWebProviderThroughTheBrowser() throws Exception {
        LoginActivity login = signInScreenWithProviders();
        clickProvider(login, "web");
        Intent browse = awaitNextActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, browse).setup().get();
        WebView page = browser.findViewById(R.id.web_view);
        // The WebView sends the page's form; the server answers with the app's link, which ends the browser.
        String url = shadowOf(page).getLastLoadedUrl();
        // Posting user=carol to the rewritten page URL returns the link that the server answers
        // with.
        String link = HomeTestSupport.postForm(HttpManager.rewriteUrl(url), "user=carol");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        assertTrue(browser.isFinishing());
        // The WebView still shows the form's URL, so the link was intercepted and not loaded.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The browser's result is handed to the sign-in screen by hand, because separately built
        // Robolectric activities exchange no results.
        shadowOf(login).receiveResult(browse, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());

        assertEquals(ProfileEditorActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
        // The session created through the browser is accepted by the server (ret 1).
        assertEquals(1, HomeTestSupport.call("GET", "user/info", null, AppSettings.getInstance().getAccount().getUuid())
                .get("ret").getAsInt());
    }

    @Test
    public void aCancelledWeChatSignInStaysOnTheSignInScreen() {
        LoginActivity login = signInScreenWithProviders();
        clickProvider(login, "wechat");
        // The auth request itself is discarded; the answer below is built by hand instead.
        awaitNextActivity();
        // WeChat answers that its user cancelled (error code -2).
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = -2;
        cancelled.errStr = "Cancelled";
        Bundle extras = new Bundle();
        cancelled.toBundle(extras);
        // WXEntryActivity receives the hand-built cancel answer in place of a real reply.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();

        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // A dialog must have been shown and then dismissed; if none had been shown,
        // getLatestDialog would return null and this line would throw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The sign-in screen stays open and the user stays signed out.
        assertFalse(login.isFinishing());
        assertFalse(AppSettings.getInstance().isLoggedIn());
    }
}
