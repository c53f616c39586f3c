/*
 * Shows the user's saved addresses and lets them add, edit or delete entries. When the screen is
 * opened with a type other than "address", tapping a row hands that address back and closes the
 * screen. initView sets up the adapter and click handling, then loadAddresses fetches the list.
 * Every later change (fetch result, delete response, add or edit result) updates addressList in
 * place and then calls showAddresses, which shows either the list or the no-address empty state.
 * selectedPosition is shared by the row click, the delete confirmation and the delete response, so
 * the row click must set it before the other two read it.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.AddressListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.event.AddressSelection;
import cn.solrania.mobileshop.event.NameHolder;
import cn.solrania.mobileshop.model.resp.AddressListModel;
import cn.solrania.mobileshop.model.resp.AddressModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter reports edit and delete button taps through addressListItemClick. The tapped view's
 * tag is cast to int and used as an index into addressList.
 */
public class AddressListActivity extends BaseActivity implements AddressListAdapter.ItemClickListener {
    @BindView(R.id.lv_address)
    ListView lvAddress;
    private AddressListAdapter adapter;
    /**
     * Null until a fetch returns a list or an add result arrives. showAddresses treats null and
     * empty the same way.
     */
    private List<AddressModel> addressList;
    /**
     * Index of the row whose edit or delete button was last tapped. The delete confirmation and
     * the delete response both read it later to find that entry.
     */
    private int selectedPosition;
    /**
     * Mode taken from the launching intent's "type" extra. In "address" mode row taps do nothing;
     * any other value makes a tapped row be returned to the caller.
     */
    private String type;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        setTitle("收货地址");
        type = getIntent().getStringExtra("type");
        // A missing or blank extra falls back to "address" mode, so only callers that pass some
        // other value get the pick-and-return behaviour.
        if (EmptyUtils.isBlank(type)) {
            type = "address";
        }
        // addressList is usually still null at this point; the adapter gets real data later
        // through setAddresses.
        adapter = new AddressListAdapter(getActivity(), addressList, this);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In any mode other than "address", the tapped address is put into an
                // AddressSelection built with type and 2, posted on the EventBus, and the screen
                // finishes.
                if (!"address".equals(type)) {
                    EventBus.getDefault().post(new AddressSelection(type, 2).setAddress(adapter.getAddressAt(position)));
                    finish();
                }
            }
        });
        //获取地址列表
        loadAddresses();
    }

    /**
     * Shows the no-address empty state and hides the list. It runs both for an empty result and
     * after a failed fetch; INVISIBLE keeps the list's layout space.
     */
    private void showEmptyState() {
        getStatusView().showEmpty(EmptyView.EmptyState.noAddress);
        lvAddress.setVisibility(View.INVISIBLE);
        getStatusView().getRootView().setClickable(false);
    }

    private void loadAddresses() {
        // The loading state is replaced when the response lands, either by showAddresses or by
        // the error path.
        getStatusView().showLoadingState();
        RequestHelper.postJson(getActivity(), "https://mall.example/api_mall/account/address/list", true).build().execute(new JsonResultCallback(AddressListModel.class) {
            @Override
            public void onResult(ApiResponse response, Object result, int code) {
                AddressListModel model = (AddressListModel) result;
                // On a rejected response or a null model, addressList keeps its old value.
                // showAddresses still runs, so the loading state is replaced either way.
                if (handleApiResult(response, true) && model != null) {
                    addressList = model.getAddressList();
                }
                showAddresses();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showRequestError();
                showEmptyState();
            }
        });
    }

    /**
     * 根据地址id删除指定地址
     *
     * @param addressId 地址id
     */
    private void deleteAddress(final int addressId) {
        // The dialog is hidden on both the success path and the error path.
        getProgressDialog().showLoading();
        // Parameters are staged on RequestHelper before postJson builds the request. This request
        // sends type "delete" together with the address id.
        RequestHelper.putParam("type", "delete");
        RequestHelper.putParam("addressId", addressId);
        RequestHelper.postJson(getActivity(), "https://mall.example/api_mall/account/address/progress", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse apiResponse, Object result, int id) {
                getProgressDialog().hideLoading();
                if (handleApiResult(apiResponse, true)) {
                    AnalyticsUtils.onEventWithLabel(getActivity(), "address", "删除");
                    // The local list changes only after the server accepts the delete. The entry
                    // is removed at selectedPosition, which is the row tapped before the dialog.
                    // NameHolder("delete") is then posted on the EventBus and the list is redrawn.
                    addressList.remove(selectedPosition);
                    EventBus.getDefault().post(new NameHolder("delete"));
                    showAddresses();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getProgressDialog().hideLoading();
                showRequestError();
            }
        });
    }

    private void showAddresses() {
        // Null and empty both lead to the empty state. For example, deleting the last address
        // leaves size 0, and the no-address view appears.
        if (addressList != null && addressList.size() != 0) {
            showContent();
            lvAddress.setVisibility(View.VISIBLE);
            adapter.setAddresses(addressList);
        } else {
            showEmptyState();
        }
    }

    @Override
    public void addressListItemClick(View view) {
        addressList.get((int) view.getTag()).getName();
        // The tag is the row index. For example, tapping delete on the third row gives 2, and the
        // entry at index 2 is then edited or deleted.
        selectedPosition = (int) view.getTag();
        switch (view.getId()) {
            case R.id.ly_edit:
                final Bundle bundle = new Bundle();
                bundle.putString("type", "edit");
                bundle.putSerializable("address", addressList.get(selectedPosition));
                // The position goes to the edit screen and comes back in its result, so
                // onActivityResult replaces the right entry.
                bundle.putInt("position", selectedPosition);
                // Request code 1002 sends the result to the edit branch of onActivityResult.
                openActivityForResultWithBundle(AddressEditActivity.class, 1002, bundle);
                break;
            case R.id.ly_delete:
                final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.dialog_delete_address));
                dialog.setConfirmClickListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // selectedPosition is read when the user confirms, so the id sent is that
                        // of the row whose delete button opened this dialog.
                        deleteAddress(addressList.get(selectedPosition).getAddressId());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn})
    public void onViewClicked() {
        final Bundle bundle = new Bundle();
        bundle.putString("type", "add");
        // Request code 1001 sends the returned address to the add branch of onActivityResult.
        openActivityForResultWithBundle(AddressEditActivity.class, 1001, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1001:
                //添加地址
                if (resultCode == RESULT_OK) {
                    if (!App.getInstance().isLoggedIn()) {
                        finish();
                    }
                    showToast("地址添加成功");
                    AddressModel serializableExtra = (AddressModel) intent.getSerializableExtra("address");
                    // The list is still null if the first fetch failed or came back empty. It is
                    // created here so the new address can be appended.
                    if (addressList == null) {
                        addressList = new ArrayList<>();
                    }
                    addressList.add(serializableExtra);
                    showAddresses();
                }
                break;
            case 1002:
                //修改地址
                if (resultCode == RESULT_OK) {
                    if (!App.getInstance().isLoggedIn()) {
                        finish();
                    }
                    showToast("地址修改成功");
                    AddressModel address = (AddressModel) intent.getExtras().getSerializable("address");
                    // The position is -1 when the edit screen sent none; in that case nothing is
                    // replaced and the list is not redrawn.
                    int position = intent.getExtras().getInt("position", -1);
                    if (position != -1) {
                        addressList.set(position, address);
                        showAddresses();
                    }
                }
                break;
            default:
                break;
        }
    }
}
