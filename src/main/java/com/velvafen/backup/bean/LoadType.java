package com.velvafen.backup.bean;

/**
 * Loading modes.
 */
public enum LoadType {
	/**初始化*/
	INIT,
	/**更多*/
	MORE,
	/**删除*/
	DELETE,
	/**备份*/
	BACKUP
}
