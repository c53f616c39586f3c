/*
 * Checks a server for a newer app version, asks the user whether to update, downloads the APK and
 * hands it to the system installer. onDataReady fetches the Version record, checkForUpdate decides
 * whether to prompt, the confirm button leads to prepareDownload and downloadFile, and the
 * download callback checks the file's package name and signature before installApk runs. The
 * fields carry state between these steps, so version must be set by a successful response before
 * any download method runs.
 */
package cn.solrania.mobileshop.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.callback.CancelListener;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseDataLoader;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.model.resp.Version;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.PrefsManager;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.WeChatUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import okhttp3.Call;
import okhttp3.Request;

import java.io.File;
import java.util.Arrays;

public class AppUpdater extends BaseDataLoader {

    /**
     * Latest version record from the server; it stays null until a response passes checkResponse.
     */
    private Version version;
    /**
     * True when the user asked for the check; it forces the prompt and enables the "already
     * latest" toast.
     */
    private boolean manual;
    /**
     * Created on the first prompt and reused afterwards, so its buttons and cancel behaviour
     * follow the forced flag of that first call.
     */
    private ConfirmDialog dialog;
    private ProgressDialog progressDialog;

    public AppUpdater(Context context) {
        super(context);
    }

    @Override
    public void onDataReady(Object o) {
        // Anything other than a Boolean true, including null, counts as an automatic check.
        manual = o != null && (Boolean) o;
        RequestHelper.newRequest(getContext(), "http://shop.example/api/account/setting/version", false)
                .build().execute(new JsonResultCallback(Version.class) {
            @Override
            public void onResult(ApiResponse info, Object data, int id) {
                // A failed response, like onError, stops the flow without any message to the user.
                if (checkResponse(info, true)) {
                    version = (Version) data;
                    checkForUpdate();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void checkForUpdate() {
        if(version == null) {
            return;
        }
        try {
            int code = version.getVersionCode();
            boolean must = "y".equals(version.getMust());
            // Example: server code 12, installed code 10, stored code 11, optional update,
            // automatic check: 11 < 12, so the dialog shows and 12 is stored; the next automatic
            // check sees 12 and stays quiet, while a manual or forced one still prompts.
            if (code > WeChatUtils.getVersionCode(getContext())) {
                if(must || manual || PrefsManager.getInstance().getVersionCode() < code) {
                    showConfirmDialog(must);
                    // Recording the offered code here is what stops later automatic checks from
                    // prompting again for the same version.
                    PrefsManager.getInstance().setVersionCode(code);
                }
            } else if(manual){
                showToast("已是最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the base loader's loadData rather than calling onDataReady directly.
     */
    public void checkUpdate() {
        loadData();
    }

    /**
     * 手动检查更新
     */
    public void showUpdateDialog(boolean manual) {
        // Passing the flag as the data object makes a manual check show the prompt even for a
        // version that was already offered.
        onDataReady(manual);
    }

    private void showConfirmDialog(boolean forced) {
        if (dialog == null) {
            dialog = new ConfirmDialog(getContext(), getContext().getString(R.string.setting_version_update));
            // A forced update cannot be dismissed by touching outside or pressing back; only its
            // two buttons close it.
            if(forced){
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setButtonTexts(
                        getContext().getString(R.string.setting_version_update_q),
                        getContext().getString(R.string.setting_version_update_y));
            }else {
                dialog.setButtonTexts(
                        getContext().getString(R.string.setting_version_update_n),
                        getContext().getString(R.string.setting_version_update_y));
            }
            dialog.setConfirmClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    prepareDownload();
                    dialog.dismiss();
                }
            });
            dialog.setCancelClickListener(new CancelListener() {
                @Override
                public void onCancel() {
                    // Declining a forced update exits the whole app; declining an optional one
                    // just closes the dialog.
                    if(forced){
                        App.getInstance().exitApp();
                    }
                }
            });
        }
        dialog.show();
    }

    private void prepareDownload() {
        String sdStatus = Environment.getExternalStorageState();
        // Downloading needs mounted external storage; otherwise the user only sees a toast and
        // nothing is fetched.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            showToast("SD卡不可用");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("正在下载");
            // Values are shown in kilobytes, matching the division by 1024 in inProgress.
            progressDialog.setProgressNumberFormat("%1d K/%2d K");
        }
        try {
            downloadFile(version.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void downloadFile(String url) {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(getDownloadDir(), getApkFileName()) {

            @Override
            public void onResponse(File response, int id) {
                onDownloaded(response, id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Example: a total of 5,242,880 bytes at progress 0.5 gives a max of 5120 and a
                // progress of 2560.
                progressDialog.setMax((int) total / 1024);
                progressDialog.setProgress((int) (progress * total / 1024));
            }

            @Override
            public void onBefore(Request request, int id) {
                progressDialog.show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                progressDialog.dismiss();
                showToast("下载失败");
                // For a forced update the prompt reappears so the user can retry or exit the app.
                if ("y".equals(version.getMust())) {
                    dialog.show();
                }
            }

            public void onDownloaded(File file, int id) {
                progressDialog.dismiss();
                // A file from another package or signed with other keys is deleted instead of
                // installed.
                if (!isSignedAsThisApp(file)) {
                    file.delete();
                    showToast("下载失败");
                    if ("y".equals(version.getMust())) {
                        dialog.show();
                    }
                    return;
                }
                installApk(file);
            }
        });
    }

    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getContext().getPackageManager();
            String packageName = getContext().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Null archive info means the file could not be parsed as a package.
            if (archive == null || !packageName.equals(archive.packageName) || archive.signatures == null
                    || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures in order, so the archive must carry exactly
            // the installed app's signatures.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    private String getDownloadDir() {
        return App.getInstance().getCachePath() + "version/";
    }

    private String getApkFileName() {
        // Example: version code 12 gives "mobileshop_12_", an eight-digit day stamp and ".apk", so
        // a repeat download on the same day reuses the same name.
        return "mobileshop_" + version.getVersionCode() + "_" + DateUtils.formatNow("yyyyMMdd") + ".apk";
    }

}
