/*
 * Loads an image from a URL into an ImageView on a worker thread. It tries an in-memory bitmap
 * cache first, then a file in the cache directory, and finally a network download. Results and
 * failures are posted through ThreadUtil.runOnUiThread, where the view is updated and the optional
 * callback is told. A static lock map makes tasks for the same URL download one after another, and
 * tasks that waited reread the shared file. A view tag holding the URL stops a late result from
 * overwriting a view that another URL has since claimed.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.e.comm.plugin.stat.StatParams;
import com.qq.e.comm.plugin.stat.StatReporter;
import com.qq.e.comm.plugin.view.BitmapReceivingView;
import com.qq.e.comm.plugin.net.NetConfig;
import com.qq.e.comm.plugin.net.DownloadException;
import com.qq.e.comm.plugin.net.download.DownloadTask;
import com.qq.e.comm.plugin.util.ImageUtil;
import com.qq.e.comm.plugin.util.StorageUtil;
import com.qq.e.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.FileUtil;
import com.tthd.aod.vivo.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

final class ImageLoadTask implements Runnable {
    private final ImageCallback callback;
    private final File cacheFile;
    private final boolean skipCache;
    private final String url;
    private final WeakReference<ImageView> viewRef;

    // URLs currently being downloaded, each mapped to the lock that other tasks for the same URL wait on
    private static final ConcurrentHashMap<String, Object> pendingLoads = new ConcurrentHashMap();
    /**
     * Shared download settings: no retries, and 10000 ms connect and read timeouts, so a single
     * failed attempt surfaces as a DownloadException.
     */
    private static final NetConfig netConfig = new NetConfig.Builder().setRetryEnabled(false).setConnectTimeout(10000).setReadTimeout(10000).build();
    /**
     * LruCache counts one per entry by default, so this holds at most five bitmaps. The values are
     * soft references, so the collector can clear a bitmap while its key stays, and
     * getCachedBitmap handles that.
     */
    private static final LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache(5);

    /**
     * The placeholder is shown and the view tagged with this URL at construction, before the task
     * runs. cacheFile is named from the URL, so every task for one URL shares the same file.
     */
    public ImageLoadTask(String url, ImageView imageView, ImageCallback imageCallback, boolean skipCache, Bitmap bitmap) {
        this.url = url;
        showBitmap(imageView, bitmap);
        this.viewRef = new WeakReference(imageView);
        this.callback = imageCallback;
        this.cacheFile = new File(StorageUtil.getCacheDir(), FileUtil.getFileName(url));
        this.skipCache = skipCache;
    }

    /**
     * On failure this reports the URL under "rs" with the task's error code, then throws, so run
     * never decodes after a failed download.
     */
    private void download() throws DownloadException {
        DownloadTask downloadTask = new DownloadTask(this.url, this.cacheFile, 1, netConfig);
        StatReporter.reportEvent(1402201, null);
        if (!downloadTask.execute()) {
            StatParams statParams = new StatParams();
            statParams.put("rs", this.url);
            StatReporter.reportFailure(1402202, null, downloadTask.getErrorCode(), statParams);
            throw new DownloadException(downloadTask.getErrorCode(), downloadTask.getErrorMessage());
        }
    }

    // Returns false only when the local file could not be decoded and was deleted, so it has to be downloaded again.
    private boolean loadFromDisk(boolean deleteFileWhenDecodeFailed) {
        // With skipCache set the file is not decoded, and an empty DecodedImage is delivered
        // instead.
        if (this.skipCache) {
            deliver(new DecodedImage(), deleteFileWhenDecodeFailed);
            return true;
        }
        try {
            DecodedImage decodeLocal = decodeLocal();
            if (decodeLocal != null) {
                // The flag is passed on as the from-cache marker: true when decoding a file
                // already on disk, false right after a download.
                deliver(decodeLocal, deleteFileWhenDecodeFailed);
                return true;
            }
            // On the first attempt an undecodable file is deleted and false makes run download it
            // again. After a fresh download the failure is reported as 102 instead, so a bad
            // response never loops.
            if (deleteFileWhenDecodeFailed) {
                this.cacheFile.delete();
                return false;
            }
            reportError(102, new Exception("DecodeFailed"));
            return true;
        } catch (OutOfMemoryError e) {
            reportError(101, new Exception(e));
            return true;
        } catch (Exception ex) {
            reportError(102, new Exception("DecodeFailed"));
            return true;
        }
    }

    private String cacheKey() {
        // The key includes the view's size, so one URL shown in differently sized views gets
        // separate entries. If getImageSize gives width 100 and height 200, the key is
        // url_100_200.
        ImageUtil.ImageSize size = ImageUtil.getImageSize(this.viewRef.get(), 0, 0);
        return this.url + "_" + size.getWidth() + "_" + size.getHeight();
    }

    private Bitmap getCachedBitmap() {
        String key = cacheKey();
        SoftReference softReference = (SoftReference) bitmapCache.get(key);
        Bitmap bitmap = softReference != null ? (Bitmap) softReference.get() : null;
        // A cleared reference or a recycled bitmap leaves a dead key. Removing it frees one of the
        // five slots.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmapCache.remove(key);
            return null;
        }
        return bitmap;
    }

    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            // The placeholder is only set when the view is not already tagged with this URL, so a
            // view already showing this URL keeps its image.
            Object tag = imageView.getTag(R.string.BottomBar_IconaEmail);
            if (tag == null || !tag.equals(this.url)) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.string.BottomBar_IconaEmail, this.url);
            }
        }
    }

    private void deliver(final DecodedImage decodedImage, final boolean isFromDisk) {
        // The view and callback are only touched inside the posted runnable, never directly on the
        // worker.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = (ImageView) ImageLoadTask.this.viewRef.get();
                ImageLoadTask.this.showDecoded(imageView, decodedImage);
                if (ImageLoadTask.this.callback != null) {
                    ImageRequest request = new com.qq.e.comm.plugin.image.ImageRequest.Builder().setMovie(decodedImage.getMovie()).setBitmap(decodedImage.getBitmap()).setFromCache(isFromDisk).setFile(ImageLoadTask.this.cacheFile).build();
                    ImageLoadTask.this.callback.onLoaded(ImageLoadTask.this.url, imageView, request);
                }
            }
        });
    }

    private void showDecoded(ImageView imageView, DecodedImage decodedImage) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Movies go only to a BitmapReceivingView and skip the URL tag check.
            if (decodedImage.isMovie() && (imageView instanceof BitmapReceivingView)) {
                ((BitmapReceivingView) imageView).setMovie(decodedImage.getMovie());
            } else if (decodedImage.getBitmap() != null) {
                Object tag = imageView.getTag(R.string.BottomBar_IconaEmail);
                // If another task has since tagged the view with a different URL, this bitmap is
                // dropped so it cannot overwrite the newer image.
                if (tag != null && tag.equals(this.url)) {
                    imageView.setImageBitmap(decodedImage.getBitmap());
                }
            }
        }
    }

    private void reportError(final int errorCode, final Exception exception) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ImageLoadTask.this.callback != null) {
                    ImageLoadTask.this.callback.onFailed(ImageLoadTask.this.url, errorCode, exception);
                }
            }
        });
    }

    /**
     * A movie is tried first so an animated file keeps its frames. Only bitmaps, decoded for the
     * view's size, enter the memory cache. Null means neither decoder accepted the file.
     */
    private DecodedImage decodeLocal() throws OutOfMemoryError {
        DecodedImage decodedImage = null;
        Movie movie = ImageUtil.decodeMovie(this.cacheFile);
        if (movie != null) {
            return new DecodedImage(movie);
        }
        Bitmap bitmap = ImageUtil.decodeBitmap(this.cacheFile, this.viewRef.get());
        if (bitmap != null) {
            bitmapCache.put(cacheKey(), new SoftReference(bitmap));
            decodedImage = new DecodedImage(bitmap);
        }
        return decodedImage;
    }

    // Waits up to five seconds while another task is downloading the same URL.
    private void waitForPending() {
        Object obj = pendingLoads.get(this.url);
        if (obj != null) {
            synchronized (obj) {
                // The entry is rechecked under the lock because the downloader removes it and
                // calls notifyAll while holding that lock. A missing entry here means the download
                // has already finished.
                Object current = pendingLoads.get(this.url);
                if (current != null) {
                    try {
                        current.wait(5000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        waitForPending();
        if (!this.skipCache) {
            Bitmap cachedBitmap = getCachedBitmap();
            if (cachedBitmap != null) {
                deliver(new DecodedImage(cachedBitmap), true);
                return;
            }
        }
        // A download happens when the file is missing or when loadFromDisk deleted it as
        // undecodable.
        if (!this.cacheFile.exists() || !loadFromDisk(true)) {
            // Using the value putIfAbsent returns makes every concurrent task for this URL lock the
            // same object.
            Object newLock = new Object();
            Object existing = pendingLoads.putIfAbsent(this.url, newLock);
            Object obj = existing != null ? existing : newLock;
            synchronized (obj) {
                try {
                    download();
                    // Decoding runs while the lock is still held, so waiting tasks wake only once
                    // the file is complete.
                    loadFromDisk(false);
                } catch (DownloadException e) {
                    reportError(e.getErrorCode(), e);
                } finally {
                    // The entry is removed before notifyAll inside the lock, so woken tasks find
                    // no pending entry. Because this runs in finally, waiters are released even
                    // when the download throws.
                    pendingLoads.remove(this.url);
                    obj.notifyAll();
                }
            }
        }
    }
}
