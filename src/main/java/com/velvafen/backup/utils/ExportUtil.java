/*
 * Exports a contact list to a file in a fixed export directory, either as an Excel sheet through
 * jxl or as a JSON line through Gson, then opens a share chooser for it, and finds exported JSON
 * files again by scanning external storage. Results are shown as toasts posted to the UI thread,
 * so the export methods can run off it. The scan fans out one background task per top-level entry,
 * each stamping MyApplication.lastScanTime as it walks, and a timer declares the scan finished
 * once those stamps stop for two seconds.
 */
package com.velvafen.backup.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.velvafen.backup.Interface.FileScanListener;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.ui.BaseActivity;
import com.google.gson.Gson;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.UriUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExportUtil {

    /**
     * One bold, centred, thin-bordered Times format, used for the header and for every data cell.
     * A WriteException from a setter is printed and the format comes back with only the earlier
     * steps applied, or null if it was not yet made.
     */
    public static WritableCellFormat getHeader() {
        WritableFont font = null;
        WritableCellFormat format = null;
        try {
            font = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD);
            format = new WritableCellFormat(font);
            font.setColour(Colour.BLACK);
            format.setAlignment(Alignment.CENTRE);
            format.setVerticalAlignment(VerticalAlignment.CENTRE);
            format.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        } catch (WriteException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * A null or empty list only shows the empty toast and writes no file.
     */
    public static void exportExcel(Activity activity, List<PhoneContact> contactList) {
        if (contactList != null && contactList.size() > 0) {
            try {
                File file = new File(Config.CONTACT_EXPORT);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The millisecond timestamp keeps each export from overwriting an earlier one.
                File excelFile = new File(Config.CONTACT_EXPORT + "通讯录" + System.currentTimeMillis() + ".xls");
                // A workbook made on a stream leaves the stream open, so it is closed after the book.
                FileOutputStream stream = new FileOutputStream(excelFile);
                WritableWorkbook book = Workbook.createWorkbook(stream);
                WritableSheet sheet = book.createSheet("通讯录", 0);
                String[] title = {"姓名", "电话"};
                WritableCellFormat format = getHeader();
                for (int i = 0; i < title.length; i++) {
                    sheet.addCell(new Label(i, 0, title[i], format));
                }
                for (int i = 0; i < contactList.size(); i++) {
                    // Contact i goes to row i + 1, below the header in row 0: with three contacts
                    // the rows are 1 to 3, name in column 0 and phone text in column 1.
                    int row = i + 1;
                    PhoneContact contact = contactList.get(i);
                    Label name = new Label(0, row, contact.getName(), format);
                    Label phone = new Label(1, row, contact.getPhoneStr(), format);
                    sheet.addCell(name);
                    sheet.addCell(phone);
                }
                book.write();
                book.close();
                stream.close();
                LibAppUtils.runOnUI(() -> UIHelper.showToast("本地通讯录导出成功"));
                // Sharing starts only after the workbook is written and closed, so the receiving
                // app gets a complete file; the .xls name selects the spreadsheet type in
                // shareExcel.
                shareExcel(activity, excelFile);
            } catch (Exception e) {
                e.printStackTrace();
                LibAppUtils.runOnUI(() -> UIHelper.showToast("本地通讯录导出失败"));
            }
        } else {
            LibAppUtils.runOnUI(() -> UIHelper.showToast("本地通讯录为空"));
        }
    }

    public static void exportDada(Activity activity, List<PhoneContact> contactList) {
        if (contactList != null && contactList.size() > 0) {
            try {
                File file = new File(Config.CONTACT_EXPORT);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File dadaFile = new File(Config.CONTACT_EXPORT + "通讯录" + System.currentTimeMillis() + ".dada");
                FileWriter writer = new FileWriter(dadaFile, true);
                BufferedWriter out = new BufferedWriter(writer);
                // The whole list becomes one JSON array on a single line; closing the
                // BufferedWriter flushes it to the file before it is shared.
                String jsonString = new Gson().toJson(contactList);
                out.write(jsonString);
                out.newLine();
                out.close();
                writer.close();
                LibAppUtils.runOnUI(() -> UIHelper.showToast("本地通讯录导出成功"));
                shareExcel(activity, dadaFile);
            } catch (Exception e) {
                e.printStackTrace();
                LibAppUtils.runOnUI(() -> UIHelper.showToast("本地通讯录导出失败"));
            }
        } else {
            LibAppUtils.runOnUI(() -> UIHelper.showToast("本地通讯录为空"));
        }
    }

    public static void shareExcel(Activity activity, File file) {
        //分享功能：跳转分享目标的列表
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The Excel export is a spreadsheet; the Dada export is one JSON line.
        shareIntent.setType(file.getName().endsWith(".xls") ? "application/vnd.ms-excel" : "application/json");
        shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtil.getFileUri(activity, "*/*", file));
        activity.startActivity(Intent.createChooser(shareIntent, "分享通讯录"));
    }

    /**
     * Each top-level entry of external storage is scanned in its own TaskExecutor task, so onScan
     * calls can arrive in any order. If the root lists as empty or cannot be listed, onSuccess is
     * posted at once.
     */
    public static void scanFile(BaseActivity activity, FileScanListener fileScanListener) {
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                TaskExecutor.executeTask(activity, () -> scanFile(file, fileScanListener));
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Completion is inferred from silence: the timer first fires 1000 ms after
                    // scheduling, then every 1000 ms, and reports success once the last stamp is
                    // over 2000 ms old. Example: last stamp at 5.3 s, the check at 7 s sees 1.7 s
                    // and waits, the check at 8 s sees 2.7 s, posts onSuccess and cancels the
                    // timer so it reports once.
                    if (System.currentTimeMillis() - MyApplication.getInstance().lastScanTime > 2000) {
                        LibAppUtils.runOnUI(() -> {
                            fileScanListener.onSuccess();
                        });
                        timer.cancel();
                    }
                }
            }, 1000, 1000);
        } else {
            LibAppUtils.runOnUI(() -> {
                fileScanListener.onSuccess();
            });
        }
    }

    private static void scanFile(File file, FileScanListener fileScanListener) {
        // Stamped on every file and directory visited, not only matches, so a long walk keeps the
        // timer from finishing.
        MyApplication.getInstance().lastScanTime = System.currentTimeMillis();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File childFile : files) {
                    scanFile(childFile, fileScanListener);
                }
            }
        } else {
            // The suffix test is case-sensitive, and each match is reported separately on the UI
            // thread; a directory whose listing is null is treated as empty.
            if (file.getName().endsWith(".dada")) {
                LibAppUtils.runOnUI(() -> {
                    fileScanListener.onScan(file);
                });
            }
        }
    }
}
