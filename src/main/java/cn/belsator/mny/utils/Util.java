package cn.belsator.mny.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.entity.Share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Util {

    /**
     * Compares dotted version numbers segment by segment as numbers, a missing segment counting
     * as 0, and tells whether newVersion is higher than currentVersion.
     */
    public static boolean isNewerVersion(String newVersion, String currentVersion) {
        String[] s = newVersion.split("\\.");
        String[] s2 = currentVersion.split("\\.");
        for (int i = 0; i < Math.max(s.length, s2.length); i++) {
            int newPart = i < s.length ? Integer.parseInt(s[i]) : 0;
            int oldPart = i < s2.length ? Integer.parseInt(s2[i]) : 0;
            if (newPart != oldPart) {
                return newPart > oldPart;
            }
        }
        return false;
    }

    /**
     * Turns a path the server returned (e.g. "upload/a.jpg" or "/upload/a.jpg") into a full URL on
     * the backend (string resource backend_url). Full URLs are returned unchanged; null or empty
     * gives "".
     */
    public static String buildImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.contains("://")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "http:" + path;
        }
        String base = App.getContext().getString(R.string.backend_url);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + "/" + path;
    }

    /**
     * Asks where to share (WeChat friend or Moments) and sends the share as a web page. Without
     * the WeChat app nothing is sent and the user is told so.
     */
    public static void showDialog(final Context context, final IWXAPI api, final Share share) {
        new AlertDialog.Builder(context, R.style.AlertDialog)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendToWeChat(context, api, share, which == 0
                                ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void sendToWeChat(Context context, IWXAPI api, Share share, int scene) {
        if (api == null || !api.isWXAppInstalled()) {
            NToast.shortToast(context, "未安装微信");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = share.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = share.getTitle();
        message.description = share.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
