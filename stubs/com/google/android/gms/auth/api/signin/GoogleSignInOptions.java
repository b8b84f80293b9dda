// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Play services sign-in): the
// scopes a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(new Scope("https://www.googleapis.com/auth/games_lite"));

    /**
     * Only scopes are held here; the real options also carry flags such as id-token requests.
     */
    private final ArrayList<Scope> scopes;

    private GoogleSignInOptions(Scope... scopes) {
        this.scopes = new ArrayList<>(Arrays.asList(scopes));
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }
}
