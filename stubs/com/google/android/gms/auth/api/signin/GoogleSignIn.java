// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Play services sign-in): keeps the
// signed-in account in memory; there is none until a sign-in result brings one (see GoogleSignInApi).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInAccount getAccountForScopes(Context context, Scope scope, Scope... scopes) {
        Set<Scope> granted = new HashSet<>();
        granted.add(scope);
        for (Scope s : scopes) {
            granted.add(s);
        }
        return new GoogleSignInAccount("<<default account>>", granted);
    }
}
