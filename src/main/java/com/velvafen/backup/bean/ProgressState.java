package com.velvafen.backup.bean;

public enum ProgressState {
	/**
	 * 初始化
	 */
	INITIAL,
	/**
	 * 完成
	 */
	COMPLETE,
	/**
	 * 进度
	 */
	PROGRESS
}
