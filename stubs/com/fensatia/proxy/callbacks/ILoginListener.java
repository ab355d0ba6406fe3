/* Stand-in for the Gamble SDK front's login callback (outside code, not rebuilt here). */
package com.fensatia.proxy.callbacks;

public interface ILoginListener {

    void onSuccess(String loginJson);

    void onFail(String reason);
}
