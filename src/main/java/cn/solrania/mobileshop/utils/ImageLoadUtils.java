package cn.solrania.mobileshop.utils;

import android.content.Context;

import com.bumptech.glide.request.target.Target;

/**
 * 头像加载
 */
public class ImageLoadUtils {

    public static void loadAvatar(Context context, String account, String url, Target target) {
        ImageLoader2.loadAvatar(context, account, url, target);
    }

    public static void loadAvatar(Context context, String account, Target target) {
        ImageLoader2.loadCachedAvatar(context, account, target);
    }
}
