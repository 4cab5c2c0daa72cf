// Stand-in for Luban (not served here; the served fork has other callback signatures): shrinks an image file for upload.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Luban.with(context).load(path).ignoreBy(kb).setCompressListener(l).launch(): on a background
 * thread, a file of at most ignoreBy KB is handed back as it is; a larger image is decoded with a
 * power-of-two sample size (long side at most 1664 px), turned upright by its EXIF orientation
 * and written as JPEG quality 80 to the cache dir's luban_disk_cache. Callbacks come on the main
 * thread: onStart, then onSuccess(file) or onError.
 */
public class Luban {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int MAX_SIDE = 1664;
    private static final int QUALITY = 80;

    private final Context context;
    private String path;
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        // Each call replaces the earlier path, so one launch compresses at most one file, unlike
        // Luban, whose load adds each source to a list and compresses them all in turn, calling
        // onSuccess for each.
        this.path = path;
        return this;
    }

    /** Files of at most this many KB are not compressed. */
    public Luban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final String source = path;
        final int ignore = ignoreKb;
        final OnCompressListener l = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (l != null) {
                l.onStart();
            }
        });
        EXECUTOR.execute(() -> {
            try {
                File result = compress(source, ignore);
                main.post(() -> {
                    if (l != null) {
                        l.onSuccess(result);
                    }
                });
            } catch (Exception | OutOfMemoryError e) {
                main.post(() -> {
                    if (l != null) {
                        l.onError(e);
                    }
                });
            }
        });
    }

    private File compress(String source, int ignore) throws IOException {
        File in = source != null ? new File(source) : null;
        if (in == null || !in.isFile()) {
            throw new FileNotFoundException(String.valueOf(source));
        }
        if (in.length() <= (long) ignore * 1024) {
            return in;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        int degrees = "image/jpeg".equals(options.outMimeType) ? rotation(source) : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "-" + UUID.randomUUID() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot encode: " + source);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private static int rotation(String source) {
        try {
            switch (new ExifInterface(source).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
