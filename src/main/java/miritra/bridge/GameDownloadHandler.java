/*
 * Handles the server reply for a game link, then installs or launches that game. onSuccess needs a
 * data object with log_id. If the package is not installed, it installs an APK already in the
 * app's external Downloads folder or queues a system download to that file. If the package is
 * installed, it launches it instead. Failures go to callback.onFail and completions go to
 * evalCallback with status 2, and both remove linkId from the portal's gameIds.
 */
package miritra.bridge;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.base.log.Logger;
import app.bitmap.ApkDownloader;
import app.bitmap.DeviceUtils;
import app.network.request.ResultCallback;
import app.adcache.SdkManager;
import miritra.api.BridgeCallback;

import com.zalvaza.miritra.model.ZSGameInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDownloadHandler implements ResultCallback {
    public final MiriTraManager portal;
    public final BridgeCallback callback;
    public final int linkId;
    public final Context context;
    public final ZSGameInfo gameInfo;
    /**
     * Holds the reply's log_id, which is set before the downloader is given this handler.
     */
    public String logId;

    public GameDownloadHandler(MiriTraManager portal, BridgeCallback callback,int linkId, Context context, ZSGameInfo gameInfo) {
        this.portal = portal;
        this.callback = callback;
        this.linkId = linkId;
        this.context = context;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        if(!resp.has("data")){
            Logger.log("数据获取为空");
            callback.onFail(linkId, "数据获取为空");
            MiriTraManager.removeGameId(portal, linkId);
            return;
        }
        JSONObject data;
        try {
            data = resp.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(linkId, "数据解析失败:" + e.getMessage());
            MiriTraManager.removeGameId(portal, linkId);
            return;
        }
        // Example: {"data":{}} parses but fails here with the missing log_id message.
        if (data == null || !data.has("log_id")) {
            callback.onFail(linkId, "缺少log_id参数");
            MiriTraManager.removeGameId(portal, linkId);
            return;
        }
        try {
            logId = data.getString("log_id");
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(linkId, "数据解析失败:" + e.getMessage());
            MiriTraManager.removeGameId(portal, linkId);
            return;
        }
        ApkDownloader downloader = new ApkDownloader();
        String name = gameInfo.getName();
        String url = gameInfo.getDownUrl();
        String packageName = gameInfo.getPackageName();
        // One listener serves the name/url check, the cached-file install, a missing download
        // service and the launch, so each of them clears linkId the same way.
        ApkDownloader.DownloadListener listener = new ApkDownloader.DownloadListener() {
            @Override
            public void onComplete() {
                // 状态 2：已完成（已安装则为已启动）
                SdkManager.getInstance().evalCallback.onMiriTraListener(linkId, 2);
                MiriTraManager.removeGameId(portal, linkId);
            }
            @Override
            public void onError(String error) {
                callback.onFail(linkId, error);
                MiriTraManager.removeGameId(portal, linkId);
            }
        };
        // This check runs after logId is stored, so an invalid game still has logId set but ends
        // in onFail.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(url)){
            listener.onError("参数不正确");
            return;
        }
        if(!isAppInstalled(context, packageName)){
            downloader.context = context;
            downloader.listener = listener;
            downloader.handler = this;
            // The name comes only from the game name, so two links with the same name share one
            // cached file, named "zs_", then DeviceUtils.md5 of the name, then ".apk".
            String localFile = "zs_" + DeviceUtils.md5(name) + ".apk";
            String path = downloader
                    .context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator
                    + localFile;
            File outputFile = new File(path);
            // A file already at that path is installed directly and reported complete, with no
            // download and no status 1.
            if (outputFile.exists() && outputFile.isFile()) {
                downloader.installApk(outputFile);
                downloader.listener.onComplete();
            } else {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setTitle(packageName);
                request.setAllowedOverRoaming(false);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // The MIME type comes from the URL's extension, and a URL with no extension gives
                // an empty extension and a null type.
                String mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                request.setMimeType(mimeType);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);
                Uri destUri = Uri.fromFile(outputFile);
                // Sending the download to outputFile means a finished download lands where the
                // cached-file check above looks next time.
                request.setDestinationUri(destUri);

                downloader.downloadManager = (DownloadManager) downloader.context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (downloader.downloadManager == null) {
                    downloader.listener.onError("未知错误");
                } else {
                    // 状态 1：开始下载
                    SdkManager.getInstance().evalCallback.onMiriTraListener(linkId, 1);
                    downloader.downloadId = downloader.downloadManager.enqueue(request);
                    // The downloader keeps the download id, and its receiver is registered for the
                    // system download-complete broadcast. Nothing else on this path reports
                    // completion.
                    downloader.context.registerReceiver(downloader.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }else {
            // The launch intent can be null, and the game is still reported complete either way.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            listener.onComplete();
        }
    }

    @Override
    public void onError(String error) {
        Logger.log(error);
        callback.onFail(linkId, error);
        MiriTraManager.removeGameId(portal, linkId);
    }

    /**
     * A lookup that throws, such as for an unknown package, counts as not installed, and so does
     * an empty name.
     */
    private boolean isAppInstalled(Context context, String packageName){
        boolean installed;
        if(!TextUtils.isEmpty(packageName)){
            try {
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
        }else {
            installed = false;
        }
        return installed;
    }

}
