/*
 * Stand-in for the account sign-in service, which cannot be reached here. Every sign-in succeeds
 * with a new stand-in account token; the account it names has no membership and no no-ads state.
 */
package com.daltedex.smartinput5.net.login.stub;

import java.util.UUID;

public final class SignInService {
    private SignInService() {
    }

    /** Signs a user in; answers the account token of the new session. */
    public static String signIn() {
        return "stand-in-" + UUID.randomUUID();
    }
}
