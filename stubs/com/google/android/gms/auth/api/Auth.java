// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// the sign-in API. The identity is made from what the client was built with: id "11" + a number from the server
// client id and the package name, display name "Google User", id token "google-id-token.<client id>.<id>".
// A result without that identity (cancelled, no data) is a failure with status 12501.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>();
    public static final GoogleSignInApi GoogleSignInApi = new SignInApi();

    private static final String EXTRA_ID = "com.google.android.gms.stand_in.id";
    private static final String EXTRA_NAME = "com.google.android.gms.stand_in.display_name";
    private static final String EXTRA_ID_TOKEN = "com.google.android.gms.stand_in.id_token";

    private Auth() {
    }

    private static final class SignInApi implements GoogleSignInApi {

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = client.getApiOptions(GOOGLE_SIGN_IN_API);
            String clientId = options == null || options.getServerClientId() == null ? "" : options.getServerClientId();
            String id = "11" + ((clientId + "/" + client.getContext().getPackageName()).hashCode() & 0x7fffffffL);
            Intent intent = new Intent(client.getContext(), standin.SignInActivity.class);
            intent.putExtra(EXTRA_ID, id);
            intent.putExtra(EXTRA_NAME, "Google User");
            intent.putExtra(EXTRA_ID_TOKEN, "google-id-token." + clientId + "." + id);
            return intent;
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra(EXTRA_ID);
            if (id == null) {
                return new GoogleSignInResult(null, new Status(12501, "Sign in cancelled"));
            }
            GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_NAME),
                    data.getStringExtra(EXTRA_ID_TOKEN));
            return new GoogleSignInResult(account, new Status(0));
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>(new Status(0));
        }
    }
}
