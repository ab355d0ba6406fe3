/* Stand-in for the Gamble SDK front's role-submit callback (outside code, not rebuilt here). */
package com.fensatia.proxy.callbacks;

public interface ISubmitRoleInfoListener {

    void onSuccess();

    void onFail(String reason);
}
