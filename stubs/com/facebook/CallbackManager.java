// Stand-in for the Facebook SDK's com.facebook.CallbackManager (not served here): holds the callback that
// LoginManager.registerCallback ties to it. The stand-in's sign-in opens no screen, so no activity result
// belongs to it and onActivityResult passes every result on (returns false).
package com.facebook;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
