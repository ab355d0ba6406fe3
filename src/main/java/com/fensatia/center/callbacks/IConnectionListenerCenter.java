package com.fensatia.center.callbacks;

import com.fensatia.center.beans.ResponseBeanCenter;

/**
 * The answer to a game center request, on the main thread.
 */
public interface IConnectionListenerCenter {

	<T extends ResponseBeanCenter> void onSuccess(T dataResult);

	void onFail(String msg);
}
