// Stand-in for BasePopup 1.x's BasePopupWindow (razerdp): a full-screen android.widget.PopupWindow whose anima view plays the show/exit animations; the click-to-dismiss view dismisses it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Activity mContext;
    private final View mPopupView;
    protected View mAnimaView;
    private final Proxy mPopupWindow;
    private final Animation mShowAnimation, mExitAnimation;
    private OnDismissListener mOnDismissListener;
    private boolean mExiting;

    public BasePopupWindow(Activity context) {
        this((Context) context);
    }

    public BasePopupWindow(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mContext = (Activity) context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new Proxy(mPopupView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) mOnDismissListener.onDismiss();
            }
        });
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected abstract Animation initExitAnimation();

    public View createPopupById(int resId) {
        return resId == 0 ? null : LayoutInflater.from(mContext).inflate(resId, null);
    }

    public View findViewById(int id) {
        return mPopupView == null || id == 0 ? null : mPopupView.findViewById(id);
    }

    public Activity getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        if (isShowing()) return;
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startAnimation(mShowAnimation);
    }

    public void showPopupWindow(View anchorView) {
        if (isShowing()) return;
        mPopupWindow.showAsDropDown(anchorView);
        startAnimation(mShowAnimation);
    }

    public void dismiss() {
        if (!isShowing() || mExiting) return;
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) return;
        if (mExitAnimation == null || mAnimaView == null) {
            mPopupWindow.dismissNow();
            return;
        }
        mExiting = true;
        startAnimation(mExitAnimation);
        // The window closes on a timer set to the exit animation's start offset plus duration,
        // rather than from an animation listener as BasePopup does.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mExiting = false;
                mPopupWindow.dismissNow();
            }
        }, mExitAnimation.getStartOffset() + mExitAnimation.getDuration());
    }

    private void startAnimation(Animation animation) {
        if (animation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(animation);
        }
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setClippingEnabled(!fullScreen);
        return this;
    }

    public BasePopupWindow setDismissWhenTouchOutside(boolean dismiss) {
        mPopupWindow.setOutsideTouchable(dismiss);
        return this;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    /** Back key and outside touches go through {@link #dismiss()}, so they play the exit animation too. */
    private class Proxy extends PopupWindow {
        Proxy(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void dismiss() {
            BasePopupWindow.this.dismiss();
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
