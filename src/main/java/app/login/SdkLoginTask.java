/*
 * Runnable that reports the login action, then, when m() holds, either calls d.a() or sends the
 * stored push token with request params through c_3.
 */
package app.login;

import d9.i_2;

import java.util.HashMap;

public final class SdkLoginTask implements Runnable {
    public final b9.b_2 owner;
    public final String action;

    public SdkLoginTask(b9.b_2 manager) {
        this.owner = manager;
        this.action = "sdkx_login_with_user";
    }

    @Override // java.lang.Runnable
    public final void run() {
        b9.b_2 manager = this.owner;
        String str = this.action;
        manager.e_3.a(str, manager.f());
        if (manager.m()) {
            String token = manager.a.d("current_push_token");
            // When i_2.c accepts the stored token, d.a() runs and the token is not sent.
            if (i_2.c(token)) {
                manager.d.a();
                return;
            }
            HashMap params = manager.c();
            b9.b_2.a_2 callback = manager.new a_2();
            manager.c_3.a(token, params, false, callback);
        }
    }
}
