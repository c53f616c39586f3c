/*
 * Splash screen: on start it requests location and storage permissions, starts a location request,
 * picks a full-screen background by screen width and runs a skip countdown. The countdown reaching
 * progress 100, or a tap on it, both open HomeActivity and finish this activity. The first
 * location result only stops location updates.
 */
package cn.solrania.mobileshop.activity;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.service.BDLocationService;

import com.dralanex.kdlibrary.View.CountDownProgressView;
import com.dralanex.kdlibrary.util.ScreenUtils;

/**
 * 开屏界面
 */
public class BootActivity extends BaseActivity {
    @BindView(R.id.skip)
    CountDownProgressView skip;
    @BindView(R.id.boot_image)
    ImageView bootImage;

    /**
     * The result itself is not read; stopping here ends location after the first callback.
     */
    @Override
    protected void onLocationResult(BDLocationService.LocationResult result) {
        stopLocation();
    }

    @Override
    protected boolean isSplashScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boot;
    }

    @Override
    protected void initView() {
        requestPermission(1, Manifest.permission.ACCESS_COARSE_LOCATION, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
        startLocation();
        bootImage.setVisibility(View.VISIBLE);
        setupBootImage();
        setupSkipCountdown();
    }

    private void setupBootImage() {
        int screenWidth = ScreenUtils.getScreenWidth((Context) this);
        // Widths up to 680 get the 720 image; any wider screen, e.g. 1080 or 800, gets the 1080
        // image.
        if (screenWidth <= 680) {
            bootImage.setImageResource(R.mipmap.bg_welcome720);
        } else if (screenWidth >= 1000) {
            bootImage.setImageResource(R.mipmap.bg_welcome1080);
        } else {
            bootImage.setImageResource(R.mipmap.bg_welcome1080);
        }
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        bootImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void setupSkipCountdown() {
        skip.setProgressType(CountDownProgressView.ProgressType.COUNT);
        skip.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Only the exact value 100 triggers navigation.
                if (100 == progress) {
                    openActivity(HomeActivity.class);
                    finish();
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is stopped before navigating, so its progress listener is not left
                // running after the tap has already opened HomeActivity.
                skip.stop();
                openActivity(HomeActivity.class);
                finish();
            }
        });
        skip.start();
    }
}
