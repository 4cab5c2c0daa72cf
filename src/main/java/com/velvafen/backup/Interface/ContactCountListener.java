/*
 * Callback that receives a single contact count when the work finishes; it has no error method.
 */
package com.velvafen.backup.Interface;

public interface ContactCountListener {

	//所有进度完成
	void onSuccess(int contactCount);
}
