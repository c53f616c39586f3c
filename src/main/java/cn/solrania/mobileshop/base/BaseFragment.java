/*
 * Base fragment that inflates a subclass layout, wraps it in a RelativeLayout with an EmptyView
 * status overlay, and defers data loading until the view exists and the fragment is visible to the
 * user. onCreateView and setUserVisibleHint both call dispatchLazyLoad, which runs onFirstVisible
 * once per view lifetime and onInvisible when the fragment is hidden later. onDestroyView resets
 * both flags, so a recreated view loads again. EventBus events become overridable login and
 * network hooks, and the other helpers forward navigation, web pages and toasts to the host
 * BaseActivity.
 */
package cn.solrania.mobileshop.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.FeedbackActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.event.AccountResult;
import cn.solrania.mobileshop.event.VacantMarker;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements EmptyView.OperationListener {

    /**
     * The wrapper container returned to the framework, while rootView is the inflated subclass
     * layout inside it.
     */
    protected View contentView;
    protected View rootView;
    private EmptyView statusView;

    private Unbinder unbinder;

    /**
     * Both flags are reset in onDestroyView; dataLoaded keeps onFirstVisible to one call per view.
     */
    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only while contentView is null; once a wrapper exists, a recreated
        // view reuses the rootView inflated earlier.
        if (contentView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        // Binding happens before initView, so the views that subclasses bind are ready when
        // initViews runs.
        unbinder = ButterKnife.bind(this, rootView);
        attachStatusView();
        // Starts with the overlay hidden and the layout visible.
        showLoadingState();
        initView(inflater);
        // viewCreated must be set before dispatchLazyLoad, or the call returns early; a fragment
        // that is already visible loads its first data here.
        viewCreated = true;
        dispatchLazyLoad();
        return contentView;
    }

    protected void initView(LayoutInflater inflater) {
        initViews(inflater);
    }

    protected void initViews(LayoutInflater inflater) {
    }

    protected abstract int getLayoutId();

    protected abstract void onFirstVisible();

    public void attachStatusView() {
        wrapRootView(0);
    }

    /**
     * Puts rootView and the status view's root into one full-size RelativeLayout, with the overlay
     * added last so it draws on top. The status root is first removed from any old parent, because
     * a view can have only one parent. The same params object gets a top margin of margin pixels
     * and is used for the overlay. Any exception is swallowed, and contentView then keeps its
     * earlier value.
     */
    public void wrapRootView(int margin) {
        try {
            getStatusView().setOnOperationListener(this);
            RelativeLayout rlContainerLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams rlLayoutContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlContainerLayout.setLayoutParams(rlLayoutContainerParams);
            rlLayoutContainerParams.topMargin = margin;
            rlContainerLayout.addView(rootView);
            ViewGroup contentParentView = (ViewGroup) getStatusView().getRootView().getParent();
            if (contentParentView != null)
                contentParentView.removeView(getStatusView().getRootView());
            rlContainerLayout.addView(getStatusView().getRootView(), rlLayoutContainerParams);
            contentView = rlContainerLayout;
        } catch (Exception e) {
        }
    }

    /**
     * Example: a pager fragment created off-screen has viewCreated true but a false hint, so
     * nothing runs. When the user swipes to it, setUserVisibleHint(true) calls onFirstVisible and
     * sets dataLoaded. Swiping away then calls onInvisible. A hint that arrives before the view
     * exists is ignored because of the viewCreated check.
     */
    private void dispatchLazyLoad() {
        if (!viewCreated)
            return;

        if (getUserVisibleHint() && !dataLoaded) {
            onFirstVisible();
            dataLoaded = true;
        } else if (dataLoaded && !getUserVisibleHint()){
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchLazyLoad();
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Order: unbind the views, detach the wrapper so it can be added to a parent again, cancel
        // HTTP calls, unregister from EventBus, then reset the flags so the next view runs
        // onFirstVisible again.
        unbinder.unbind();
        if (contentView != null && contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        // Cancels every OkHttpUtils call tagged with the host activity, not only calls started by
        // this fragment.
        OkHttpUtils.getInstance().cancelTag(getBaseActivity());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        viewCreated = false;
        dataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onActionClick(EmptyView.EmptyState state) {
        if (EmptyView.EmptyState.noData == state) {
            startPage(FeedbackActivity.class);
        }
    }

    @Override
    public void onViewClick(EmptyView.EmptyState state) {

    }

    /**
     * Events arrive only after registerEventBus; the AccountResult validity is passed to
     * onLoginChanged.
     */
    @Subscribe
    public void onLoginStatusChanged(AccountResult result) {
        onLoginChanged(result.isValid());
    }

    protected void onLoginChanged(boolean isLoggedIn) {

    }

    @Subscribe
    public void onNetworkStatusChanged(VacantMarker vacantMarker) {
        // Connectivity is read again from NetworkUtils when the event arrives; the event carries
        // no state.
        if (NetworkUtils.isConnected(getBaseActivity())) {
            onNetworkChanged(true);
        } else {
            onNetworkChanged(false);
        }
    }

    protected void onNetworkChanged(boolean isConnected) {

    }

    public View getRootView() {
        return rootView;
    }

    protected View findViewSafe(int resId) {
        return rootView.findViewById(resId);
    }

    protected BaseActivity getBaseActivity() {
        return ((BaseActivity) getActivity());
    }

    protected void startPage(Class targetClazz) {
        ((BaseActivity) getActivity()).openActivity(targetClazz);
    }

    protected void startPageWithBundle(Class targetClazz, Bundle bundle) {
        ((BaseActivity) getActivity()).openActivityWithBundle(targetClazz, bundle);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result comes back to this fragment's
     * onActivityResult with code req.
     */
    protected void startPageForResult(Class<?> cls, int req, Bundle bd) {
        Intent intent = new Intent(getBaseActivity(), cls);
        intent.putExtras(bd);
        startActivityForResult(intent, req);
    }

    public void showDialog(String url, String title) {
        ((BaseActivity) getActivity()).openWebPage(url, title);
    }

    /**
     * Despite its name, this opens an API web page through the activity.
     */
    public void showToast(String url, String title) {
        ((BaseActivity) getActivity()).openApiWebPage(url, title);
    }

    public void showDialogWithExtras(String url, String title, Bundle bundle) {
        ((BaseActivity) getActivity()).openApiWebPageWithBundle(url, title, bundle);
    }

    /**
     * A redirect response is treated as a lost session: logout clears it, checkPermissions runs
     * checkLogin with no arguments, and the host is finished unless it is MainActivity. Other
     * failures show a toast only when showErrorMsg is set and the message is not blank.
     */
    protected boolean checkResponse(ApiResponse resp, boolean showErrorMsg){
        boolean result = resp.isSuccess();
        if(!result){
            if(resp.isRedirect()){
                App.getInstance().logout();
                checkPermissions();
                if(!(getBaseActivity() instanceof MainActivity)){
                    getBaseActivity().finish();
                }
            }else if(showErrorMsg && !EmptyUtils.isBlank(resp.getMessage())){
                showMessage(resp.getMessage());
            }
        }
        return result;
    }

    protected void showDataError(){
        if(NetworkUtils.isConnected(getBaseActivity())){
            showStringMessage(R.string.err_data);
        }else{
            showStringMessage(R.string.no_net);
        }
    }

    /**
     * The varargs array is passed straight to checkLogin, so calling with no argument passes an
     * empty array.
     */
    protected boolean checkPermissions(boolean... goToLogin){
        return getBaseActivity().checkLogin(goToLogin);
    }

    public EmptyView getStatusView() {
        // Created on first use with the current activity and kept afterwards, so later re-wrapping
        // reuses the same overlay.
        if (statusView == null) {
            statusView = new EmptyView(getActivity());
        }
        return statusView;
    }

    /**
     * Hides the overlay and shows the layout; showContent and hideEmptyView are aliases.
     */
    public void showLoadingState() {
        getStatusView().hide();
        getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showLoadingState: hides the layout and shows the overlay in the given state.
     */
    public void showStatus(EmptyView.EmptyState state) {
        getRootView().setVisibility(View.GONE);
        getStatusView().showEmpty(state);
    }

    public void showEmptyView(EmptyView.EmptyState state) { showStatus(state); }

    public void showContent() { showLoadingState(); }

    public void hideEmptyView() { showLoadingState(); }

    protected void showRequestError() { showDataError(); }

    /**
     * This overload shows the overlay state, while the int overload below shows a toast.
     */
    protected void showStringMessage(EmptyView.EmptyState state) { showStatus(state); }

    public void openApiWebPage(String title, String url) { getBaseActivity().openApiWebPage(title, url); }

    protected void showMessage(String message) {
        ((BaseActivity) getActivity()).showToast(message);
    }

    protected void showStringMessage(int resId) {
        showMessage(getString(resId));
    }
}
