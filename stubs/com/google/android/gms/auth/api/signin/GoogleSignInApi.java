// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Play services sign-in; an
// interface there): reads the sign-in result intent; a result with an account also stores it as the
// signed-in account, as the sign-in activity does.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
        }
        Status status = data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            return new GoogleSignInResult(null, status != null ? status : Status.RESULT_INTERNAL_ERROR);
        }
        synchronized (GoogleSignIn.class) {
            GoogleSignIn.lastSignedInAccount = account;
        }
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
