/*
 * Watches one DownloadManager download and, when it finishes, hands the file to the package
 * installer. The receiver runs checkDownloadState on each broadcast it gets. That method looks up
 * downloadId, ignores paused, pending and running states, and on failure unregisters and tells
 * listener. On success it unregisters, resolves the local path, notifies evalCallback, posts a
 * load log built from handler and its portal, removes the game id and calls installApk. The public
 * fields must be set before a broadcast arrives.
 */
package app.bitmap;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import app.base.log.Logger;
import app.adcache.SdkManager;
import miritra.bridge.GameDownloadHandler;
import miritra.bridge.MiriTraManager;
import app.settings.AppConfig;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkDownloader {
    /**
     * Used to unregister receiver, resolve the FileProvider URI and launch the installer.
     */
    public Context context = null;
    public DownloadManager downloadManager = null;
    /**
     * checkDownloadState filters on this id, so it must hold the id of the download that was
     * queued.
     */
    public long downloadId = 0;

    /**
     * Told of failures, meaning an empty file path or STATUS_FAILED; it must be non-null by the
     * time either case is reached.
     */
    public DownloadListener listener = null;
    /**
     * Supplies linkId, logId and portal for the completion report and is read only in the success
     * branch.
     */
    public GameDownloadHandler handler = null;

    /**
     * Every broadcast this receiver gets triggers a full status check, so a broadcast for another
     * download simply re-reads this download's state.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //检查是否下载完成
            checkDownloadState();
        }
    };

    public interface DownloadListener {
        void onComplete();

        void onError(String error);
    }

    //检查下载状态
    private void checkDownloadState() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);//筛选下载任务，传入任务ID，可变参数
        Cursor cursor = downloadManager.query(query);
        // When no row matches downloadId, nothing is reported and the receiver stays registered.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                //下载暂停
                case DownloadManager.STATUS_PAUSED:
                    //下载延迟
                case DownloadManager.STATUS_PENDING:
                    //正在下载
                case DownloadManager.STATUS_RUNNING:
                    // Unfinished states fall through to here and do nothing, which keeps the
                    // receiver registered for the next broadcast.
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    // This download is over, so a later download's broadcast no longer reaches it.
                    context.unregisterReceiver(receiver);
                    String filePath = null;
                    // When the local URI column is null, filePath stays null and the empty check
                    // below reports an error.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //7.0及以上保存下载文件的字段不同
                        String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (fileUri != null) {
                            filePath = Uri.parse(fileUri).getPath();
                        }
                    } else {
                        //老版本的保存下载文件的字段
                        filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    // A null or empty path is reported as a failure and stops before the report
                    // and the install; the receiver is already unregistered at this point.
                    if (TextUtils.isEmpty(filePath)) {
                        listener.onError("下载失败");
                        break;
                    }
                    //通知游戏下载完成，并上报加载日志
                    SdkManager.getInstance().evalCallback.onMiriTraListener(handler.linkId, 0);
                    MiriTraManager portal = handler.portal;
                    Application application = portal.application;
                    String apkId = portal.appId;
                    String channel = portal.channel;
                    String userId = portal.userId;
                    String logId = handler.logId;
                    // Every value is stored as a string, with linkId converted by String.valueOf.
                    // A JSONException is only printed, and the log is still posted with whatever
                    // keys were added.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("apk_id", apkId);
                        params.put("channel", channel);
                        params.put("user_id", userId);
                        params.put("link_id", String.valueOf(handler.linkId));
                        params.put("log_id", logId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logger.post(application, "https://portal.example/api/apk_ad/load_log", params,
                            AppConfig.secret, null);
                    // The game id is removed before the install starts, so it is gone whether or
                    // not the installer opens.
                    MiriTraManager.removeGameId(handler.portal, handler.linkId);
                    //to install apk
                    installApk(new File(filePath));
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    // A failure unregisters first and then reports through listener.
                    context.unregisterReceiver(receiver);
                    listener.onError("下载失败");
                    break;
            }
        }
        // The cursor is closed on every normal path, including when no row matched.
        cursor.close();
    }

    /**
     * Opens the system installer for file; callers must pass an existing APK, as
     * checkDownloadState does once the empty-path check has passed.
     */
    public final void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name, so a FileProvider must be declared with that
            // authority, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 a plain file URI is used, with no grant flag.
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
