/*
 * Signs the user out by erasing stored credentials and the cached person list, then removing the
 * system account named by the saved e-mail. The second method does the same and opens the login
 * screen whenever a server error text contains a fixed phrase.
 */
package com.dranotor.bookflight.essetials;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.LogIn;

public class AccountManagerUtils {

    /**
     * Returns true once matching accounts are removed, or when none match, and a match also wipes
     * every stored preference. Returns false when the accounts permission is missing or any step
     * throws, but the credentials are already cleared by then.
     */
    public static boolean signOut(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        // keep the e-mail to find the matching account after the stored one is cleared
        String email = sharedPrefManager.getEmail();
        sharedPrefManager.setEmail("");
        sharedPrefManager.setPassword("");
        sharedPrefManager.setToken("");
        UserData.getInstance().setPersonList(null);
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                // Requires context to be an Activity; any other Context throws ClassCastException,
                // which the catch turns into false.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.GET_ACCOUNTS}, 1001);
                return false;
            }
            final Account[] accounts = mAccountManager.getAccountsByType(context.getResources().getString(R.string.app_name));
            for (Account account : accounts) {
                if (account.name.equals(email)) {
                    mAccountManager.removeAccount(account, null, null);
                    sharedPrefManager.clear();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void checkIsUsernameAndPasswordIsChanged(String error, Activity activity) {
        if (error.contains("نام کاربری")) {
            AccountManagerUtils.signOut(activity);
            Intent intent;
            intent = new Intent(activity, LogIn.class);
            // The login screen receives the calling screen's component name under the extra key
            // sender context.
            intent.putExtra("sender context", activity.getComponentName());
            activity.startActivity(intent);
        }
    }
}
