// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// the sign-in calls. getSignInIntent starts nothing itself: the caller starts it for result (standin.SignInActivity,
// which signs in at once) and hands the returned data to getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {
    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    PendingResult<Status> signOut(GoogleApiClient client);
}
