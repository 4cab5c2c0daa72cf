package com.velvafen.backup.bean.eventbus;

//备份短信
public class BackupMsgEvent {
}
