// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Play services sign-in): the
// sign-in intent and a silent sign-in that succeeds only with an account already signed in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // 4 = SIGN_IN_REQUIRED
        return account != null ? Tasks.forResult(account) : Tasks.<GoogleSignInAccount>forException(new ApiException(new Status(4)));
    }
}
