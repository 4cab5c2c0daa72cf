package com.velvafen.backup.Interface;

/**
 * Reports the outcome of a contact operation, either local or on the server.
 */
public interface ContactOperationListener {

	/**
	 * @param isLocal      是本地操作还是服务器的操作
	 * @param successCount 成功的数量
	 */
	void onSuccess(boolean isLocal, int successCount, int failCount);

	/**
	 * isLocal has the same meaning as in onSuccess.
	 */
	void onProgress(boolean isLocal, int progress);

}
