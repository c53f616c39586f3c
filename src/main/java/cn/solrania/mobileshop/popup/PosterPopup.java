/*
 * Promotional dialog that plays posters in an auto-scrolling banner. The constructor first drops
 * posters whose click URL contains newBargain. Both the banner images and the click handler read
 * that filtered list, so a banner position always refers to the same poster. A click opens a
 * native screen or a web page, logs a banner analytics event and dismisses; tapping the panel or
 * the close view also dismisses.
 */
package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.InvitePrizeActivity;
import cn.solrania.mobileshop.activity.RechargeActivity;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.model.resp.PosterModel;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 海报轮播popup
 */

public class PosterPopup extends BasePopupWindow {

    private Banner banner;

    private List<PosterModel> posters;

    public PosterPopup(Activity context, List<PosterModel> posters) {
        super(context);
        filterPosters(posters);
        initBanner();
        initAnimaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 去除点击地址包含newBargain的海报
     */
    private void filterPosters(List<PosterModel> posters){
        // A new list is built rather than changing the caller's, and the kept posters stay in
        // their original order.
        this.posters = new ArrayList<>();

        for (PosterModel posterModel: posters){
            if (!posterModel.getClickUrl().contains("newBargain"))
                this.posters.add(posterModel);
        }
    }

    private void initBanner() {
        banner = (Banner) findViewById(R.id.banner);

        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // Auto-play turns the page every 3000 ms, and the user can also swipe.
        banner.isAutoPlay(true);
        banner.setViewPagerIsScroll(true);
        banner.setDelayTime(3000);
        banner.setBannerAnimation(Transformer.Default);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide loads each path, which is an image URL from getImageUrls, and shows the
                // default icon if loading fails.
                Glide.with(context).load(path)
                        .error(R.mipmap.icon_default_common)
                        .into(imageView);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Map<String, String> map = new HashMap<>();
                // The position indexes the filtered list, in the same order that getImageUrls used
                // for the images.
                PosterModel poster = posters.get(position);
                // Native posters open an in-app screen chosen by action, either recharge or
                // invite. Any other native action opens nothing but is still logged and still
                // dismisses. Non-native posters open their click URL as a web page titled with the
                // poster's title.
                if ("native".equals(poster.getType())) {
                    if ("recharge".equals(poster.getAction())) {
                        ((BaseActivity) getContext()).openActivity(RechargeActivity.class);
                    } else if ("invite".equals(poster.getAction())) {
                        ((BaseActivity) getContext()).openActivity(InvitePrizeActivity.class);
                    }
                    // The logged 行为 value is the action for native posters and the title for the
                    // rest, and 入口 is always 地图首页.
                    map.put("行为", poster.getAction());
                }else {
                    ((BaseActivity)getContext()).openWebPage(poster.getTitle(),poster.getClickUrl());
                    map.put("行为",poster.getTitle());
                }
                map.put("入口", "地图首页");
                AnalyticsUtils.onEventWithMap(getContext(), "banner", map);
                dismiss();
            }
        });
        banner.setImages(getImageUrls());
        banner.start();
    }

    private List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (PosterModel pm : posters) {
            urls.add(pm.getImageUrl());
        }
        return urls;
    }

    @Override
    protected Animation initShowAnimation() {
        // The panel grows from its top-right corner over 500 ms, and the exit animation mirrors
        // this.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.pop_poster_close);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_poster);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_poster_view);
    }
}
