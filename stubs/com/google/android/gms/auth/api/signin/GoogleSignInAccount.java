// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Play services sign-in): an
// account id and the scopes granted to it; parcelable, as the sign-in result intent carries it under
// "googleSignInAccount". A test builds one with GoogleSignIn.getAccountForScopes.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount implements Parcelable {
    private final String id;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String id, Set<Scope> grantedScopes) {
        this.id = id;
        this.grantedScopes = grantedScopes;
    }

    public Set<Scope> getGrantedScopes() {
        return new HashSet<>(grantedScopes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id and scope URIs are parcelled here, unlike the real account, which also
        // carries email, display name, tokens and more.
        dest.writeString(id);
        dest.writeInt(grantedScopes.size());
        for (Scope scope : grantedScopes) {
            dest.writeString(scope.getScopeUri());
        }
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel source) {
            String id = source.readString();
            Set<Scope> scopes = new HashSet<>();
            for (int i = source.readInt(); i > 0; i--) {
                scopes.add(new Scope(source.readString()));
            }
            return new GoogleSignInAccount(id, scopes);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
