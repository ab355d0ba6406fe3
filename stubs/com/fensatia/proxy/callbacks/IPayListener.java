/* Stand-in for the Gamble SDK front's payment callback (outside code, not rebuilt here). */
package com.fensatia.proxy.callbacks;

public interface IPayListener {

    void onSuccess(String orderId);

    void onFail(String reason);
}
