/*
 * Builds and sends a WeChat share request on a background thread and reports the outcome to a
 * Handler. The caller passes one Bundle whose "type" selects text, image, video, music or webpage
 * content and whose "sceneType" selects chat or timeline; doShare turns it into a
 * SendMessageToWX.Req and sends it through the IWXAPI. The outcome travels back as a Bundle
 * holding "what" and a "sendToWxResult" code (0 sent, 1 bad input or failed send, 2 timeline
 * unsupported, 3 WeChat not installed), which onPostExecute gives to postResult for the Handler.
 */
package cn.solrania.mobileshop.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WxShareTask extends AsyncTask {
    private Handler handler;
    private IWXAPI api;

    public WxShareTask(Context context, Handler handler, IWXAPI api) {
        this.handler = handler;
        this.api = api;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Only the first execute argument is used, and it must be a Bundle or the cast fails.
        Bundle result = doShare((Bundle) objects[0]);
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        Bundle b = (Bundle) result;
        postResult(b);
    }

    //发送部分

    protected Bundle doShare(Bundle... params) {
        Bundle result = new Bundle();
        // postResult copies this value into Message.what so the Handler can recognise the reply.
        result.putInt("what", 1193046);

        Bundle b = (Bundle)params[0];
        // A null Bundle is reported as code 1 without touching the API.
        if (b == null) {
            result.putInt("sendToWxResult", 1);
            return result;
        }

        IWXAPI msgApi = this.api;
        String type = b.getString("type");
        int sceneType = b.getInt("sceneType");
        String description = b.getString("description");
        String tittle = b.getString("tittle");
        String urlOrPath = b.getString("urlOrPath");
        String musicUrl = b.getString("musicUrl");
        Bitmap imageBitmap = (Bitmap) b.getParcelable("imgBitmap");
        Bitmap thumb = (Bitmap) b.getParcelable("thumb");
        String thumbUrl = b.getString("thumbUrl");

        // A non-empty thumbUrl replaces any "thumb" bitmap: the image is downloaded and scaled to
        // 150x150, and on any failure, such as no network or undecodable data, the passed thumb is
        // kept.
        if ((thumbUrl != null) && (thumbUrl.length() > 0)) {
            try {
                Bitmap bm = decodeUrl(thumbUrl);
                thumb = Bitmap.createScaledBitmap(bm, 150, 150, true);
                // createScaledBitmap can return the source itself when the size already matches,
                // so the source is recycled only when a new bitmap was made.
                if (thumb != bm) {
                    bm.recycle();
                }
            } catch (Exception localException1) {
            }
        }

        // Only the chat and timeline scenes are accepted; any other value yields code 1.
        if (sceneType == Req.WXSceneSession || sceneType == Req.WXSceneTimeline) {

            Req req = null;
            // Each branch reads only its own keys: text uses description, the image types use
            // imgBitmap or urlOrPath, video and webpage use urlOrPath with thumb, title and
            // description, and music also uses musicUrl.
            if ("text".equals(type)) {
                req = buildTextRequest(description);
            } else if ("imageBitmap".equals(type)) {
                if(imageBitmap != null){
                    req = buildImageRequest(imageBitmap);
                }else{
                    result.putInt("sendToWxResult", 1);
                    return result;
                }
            } else if ("imageBitmapPath".equals(type)) {
                req = buildFileImageRequest(urlOrPath);
            } else if ("imageUrl".equals(type)) {
                req = buildUrlImageRequest(urlOrPath);
            } else if ("video".equals(type)) {
                req = buildVideoRequest(urlOrPath, thumb, tittle, description);
            } else if ("music".equals(type)) {
                req = buildMusicRequest(musicUrl, urlOrPath, thumb, tittle, description);
            } else if ("netUrl".equals(type)){
                req = buildWebpageRequest(urlOrPath,thumb,tittle,description);
            }

            // An unknown type, empty text, a missing file or a failed image download all end here
            // with code 1.
            if (req == null) {
                System.out.println("wlh req is null ");
                result.putInt("sendToWxResult", 1);
                return result;
            }
            // The scene is set on the request here, after building, because none of the builders
            // set it.
            req.scene = sceneType;
            if (!msgApi.isWXAppInstalled())
                result.putInt("sendToWxResult", 3);
            else {
                // Timeline shares need a WeChat API level at least the SDK's timeline constant;
                // chat shares skip this check.
                if (!isTimelineSupported(msgApi) && sceneType == Req.WXSceneTimeline) {
                    result.putInt("sendToWxResult", 2);
                } else {
                    boolean success = msgApi.sendReq(req);
                    if (success) {
                        result.putInt("sendToWxResult", 0);
                    } else {
                        result.putInt("sendToWxResult", 1);
                    }
                }
            }
        } else {
            System.out.println("wlh error type is false");
            result.putInt("sendToWxResult", 1);
        }
        return result;
    }

    private Req buildTextRequest(String text) {
        // Null or empty text returns null, so doShare reports code 1.
        if ((text == null) || (text.length() == 0)) {
            return null;
        }
        WXTextObject localWXTextObject = new WXTextObject();
        localWXTextObject.text = text;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage();
        localWXMediaMessage.mediaObject = localWXTextObject;
        localWXMediaMessage.description = text;
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("text");
        localReq.message = localWXMediaMessage;
        return localReq;
    }

    private SendMessageToWX.Req buildImageRequest(Bitmap bmp) {
        // The image object is built from bmp before the scaling step, which recycles bmp whenever
        // a separate 150x150 thumbnail is produced; toThumbBytes then recycles the thumbnail, so
        // the caller's bitmap must not be used after this call.
        WXImageObject localWXImageObject = new WXImageObject(bmp);
        WXMediaMessage localWXMediaMessage = new WXMediaMessage();
        localWXMediaMessage.mediaObject = localWXImageObject;
        Bitmap localBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        if (localBitmap != bmp) {
            bmp.recycle();
        }
        localWXMediaMessage.thumbData = toThumbBytes(localBitmap, true);
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("img");
        localReq.message = localWXMediaMessage;
        return localReq;
    }

    private String buildTransaction(String type) {
        // Example: "img" gives "img" followed by the current millisecond count, so requests made
        // in different milliseconds get distinct transaction ids.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private Req buildFileImageRequest(String pathString) {
        File locFile = new File(pathString);
        // A missing file returns null, which leads to code 1 in doShare.
        if (!locFile.exists()) {
            System.out.print(1);
            return null;
        } else {
            WXImageObject localWXImageObject = new WXImageObject();
            // The full image is referenced by its path, while a separately decoded and scaled copy
            // supplies the thumbnail.
            localWXImageObject.setImagePath(pathString);
            WXMediaMessage localWXMediaMessage = new WXMediaMessage();
            localWXMediaMessage.mediaObject = localWXImageObject;
            Bitmap localBitmap1 = BitmapFactory.decodeFile(pathString);
            Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, 150, 150, true);
            if (localBitmap2 != localBitmap1) {
                localBitmap1.recycle();
            }
            localWXMediaMessage.thumbData = toThumbBytes(localBitmap2, true);
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = buildTransaction("img");
            localReq.message = localWXMediaMessage;
            return localReq;
        }

    }

    private Req buildUrlImageRequest(String imageUrl) {
        try {
            // Fetches the image over the network on this background thread; any failure, including
            // a null decode that makes createScaledBitmap throw, returns null.
            Bitmap localBitmap1 = decodeUrl(imageUrl);
            WXImageObject localWXImageObject = new WXImageObject(localBitmap1);
            WXMediaMessage localWXMediaMessage = new WXMediaMessage();
            localWXMediaMessage.mediaObject = localWXImageObject;
            Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, 150, 150, true);
            if (localBitmap2 != localBitmap1) {
                localBitmap1.recycle();
            }
            localWXMediaMessage.thumbData = toThumbBytes(localBitmap2, true);
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = buildTransaction("img");
            localReq.message = localWXMediaMessage;
            return localReq;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    private Req buildMusicRequest(String musicUrl, String musicLowBandUrl, Bitmap bitmap, String title, String description) {
        WXMusicObject localWXMusicObject = new WXMusicObject();
        localWXMusicObject.musicUrl = musicUrl;
        // The caller's urlOrPath becomes the data URL, while musicUrl is used as the page URL.
        localWXMusicObject.musicDataUrl = musicLowBandUrl;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage();
        localWXMediaMessage.mediaObject = localWXMusicObject;
        localWXMediaMessage.title = title;
        localWXMediaMessage.description = description;
        // The thumbnail is optional and is recycled by toThumbBytes once encoded.
        if (bitmap != null) {
            localWXMediaMessage.thumbData = toThumbBytes(bitmap, true);
        }
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("music");
        localReq.message = localWXMediaMessage;
        return localReq;
    }


    private Req buildVideoRequest(String videoUrl, Bitmap bitmap, String title, String description) {
        WXVideoObject localWXVideoObject = new WXVideoObject();
        localWXVideoObject.videoUrl = videoUrl;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXVideoObject);
        localWXMediaMessage.title = title;
        localWXMediaMessage.description = description;
        if (bitmap != null) {
            localWXMediaMessage.thumbData = toThumbBytes(bitmap, true);
        }
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("video");
        localReq.message = localWXMediaMessage;
        return localReq;
    }

    private Req buildWebpageRequest(String url, Bitmap bitmap, String title, String description) {
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = url;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = title;
        localWXMediaMessage.description = description;
        if(bitmap != null){
            localWXMediaMessage.thumbData = toThumbBytes(bitmap, true);
        }else{
            // Without a thumb bitmap the message is sent with no thumbnail data.
            localWXMediaMessage.thumbData = null;
        }
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = localWXMediaMessage;
        return localReq;
    }

    private static Bitmap decodeUrl(String url) throws IOException {
        // try-with-resources closes the stream even when decoding throws; decodeStream returns
        // null, not an exception, for data it cannot decode.
        try (InputStream in = new java.net.URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private boolean isTimelineSupported(IWXAPI wxapi) {
        return wxapi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    protected void postResult(Bundle result) {
        // A null result posts nothing.
        if (result != null) {
            int i = result.getInt("what");
            Message msg = this.handler.obtainMessage();
            msg.what = i;
            // The whole result Bundle travels as the message data, so the handler reads
            // sendToWxResult through getData().
            msg.setData(result);
            msg.sendToTarget();
        }
    }

    public static byte[] toThumbBytes(Bitmap image, boolean recycle) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Bitmaps with alpha become PNG, which keeps transparency and ignores the quality value;
        // all others become JPEG at quality 85.
        image.compress(image.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, baos);
        // Recycling frees the pixels right after encoding, so the bitmap must not be drawn
        // afterwards.
        if (recycle) {
            image.recycle();
        }
        // The bytes are taken before close; closing a ByteArrayOutputStream has no effect on its
        // buffer.
        byte[] byteArray = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

}
