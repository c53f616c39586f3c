/*
 * Loads images into views and callback targets through Glide, falling back to bundled default
 * drawables while loading or on error. Avatars follow a two-step path: the network overload of
 * loadAvatar shows the remote image and also starts a separate bitmap download, which cacheAvatar
 * writes to a file under avatarDir named after imageFile. The file overload later reads that same
 * file back, bypassing Glide's caches. Both avatar overloads rely on the same directory and the
 * same naming rule, imageFile + ".png".
 */
package cn.solrania.mobileshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.common.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoader2 {
    /**
     * Computed once when the class initializes, so App.getInstance() must already be set up before
     * any method here is first used. For imageFile "42" the avatar path becomes <cache
     * path>/user/avatar/42.png.
     */
    private static final String avatarDir = App.getInstance().getCachePath() + "/user/avatar/";

    /**
     * 显示图片
     */
    public static void loadImage(Context context, ImageView imageView, String url, int defaultRes) {
        // The same resource serves as the placeholder while loading and as the fallback when the
        // load fails.
        Glide.with(context)
                .load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Uses the common default icon as both placeholder and error image.
        loadImage(context, imageView, url, R.mipmap.icon_default_common);
    }

    /**
     * The result goes only to target, and no placeholder or error image is set.
     */
    public static void loadImage(Context context, ImageView imageView, String url, Target target) {
        Glide.with(context)
                .load(url)
                .into(target);
    }

    public static void load(Context context, ImageView imageView, String url) { loadImage(context, imageView, url); }

    public static void load(Context context, ImageView imageView, String url, Target target) { loadImage(context, imageView, url, target); }

    /**
     * 加载头像，顺便缓存
     */
    public static void loadAvatar(Context context, final String imageFile, String url, Target target) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.icon_default_avatar)
                .error(R.mipmap.icon_default_avatar)
                .into(target);
        // Starts a second, independent request for the same url. The file is written only if that
        // request delivers a bitmap.
        cacheAvatar(context, url, imageFile);
    }

    /**
     * 加载本地缓存头像
     */
    public static void loadAvatar(Context context, final String imageFile, Target target) {
        // Skipping both the memory and disk caches makes each call decode the file as it is now,
        // so an avatar rewritten by cacheAvatar is not served from an older cached copy. A missing
        // file shows the default avatar.
        Glide.with(context)
                .load(new File(avatarDir, imageFile + ".png"))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.icon_default_avatar)
                .error(R.mipmap.icon_default_avatar)
                .into(target);
    }

    /**
     * 异步缓存头像
     */
    private static void cacheAvatar(Context context, String url, final String imageFile) {
        Glide.with(context)
                .load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        File file = new File(avatarDir, imageFile + ".png");
                        // Creates the avatar directory on the first write. The result of mkdirs is
                        // not checked, so a failed creation shows up as an exception from the
                        // stream below.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }

                        FileOutputStream outputStream = null;
                        // Write failures are printed and swallowed, so callers get no signal that
                        // caching failed.
                        try {
                            outputStream = new FileOutputStream(file);
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the file handle even when compress or
                            // flush throws.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}
