/*
 * Callback with onScan, which receives one File per call, and onSuccess, which takes no arguments.
 */
package com.velvafen.backup.Interface;

import java.io.File;

public interface FileScanListener {
    void onSuccess();

    void onScan(File file);
}
