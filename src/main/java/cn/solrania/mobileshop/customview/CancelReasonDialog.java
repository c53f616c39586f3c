/*
 * Shows a bottom-sheet dialog that lists cancellation reasons from a string array and lets the
 * user pick one. Tapping a row marks it in the adapter, remembers its value and refreshes the
 * confirm button, which stays disabled until a reason is chosen. Confirm passes the button view
 * and the chosen reason to the ReasonConfirmListener but does not close the dialog. Cancel, the
 * close area and a touch outside all dismiss it.
 */
package cn.solrania.mobileshop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.CancelReasonAdapter;
import cn.solrania.mobileshop.callback.ReasonConfirmListener;
import cn.solrania.mobileshop.model.CheckModel;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单原因弹出框
 */
public class CancelReasonDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_reason)
    ListViewForScrollView lvReason;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ly_close)
    View lyClose;

    private CancelReasonAdapter adapter;
    /**
     * Null until the first row is tapped; after that it holds the latest tapped row's value and is
     * never reset.
     */
    private String selectedReason;
    private Context context;

    public void setOnReasonConfirmClickListener(ReasonConfirmListener reasonConfirmListener) {
        this.reasonConfirmListener = reasonConfirmListener;
    }

    /**
     * Read when confirm is tapped, so it must be set before the user can tap confirm.
     */
    private ReasonConfirmListener reasonConfirmListener;

    public CancelReasonDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_cancel_reason, null));
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.order_detail_cancel_reason);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open; the listener decides whether to dismiss it.
                reasonConfirmListener.onReasonConfirm(tvConfirm, selectedReason);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs before any selection exists, so selectedReason is null and the button starts
        // disabled.
        updateConfirmButton();
        adapter = new CancelReasonAdapter(context, buildReasonList());
        lvReason.setAdapter(adapter);
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told first, then the reason is read from the same position, so
                // the marked row and the stored value match.
                adapter.select(position);
                selectedReason = adapter.getModelAt(position).getValue();
                updateConfirmButton();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    /**
     * A blank reason disables the button with the disabled text style and background; any
     * non-blank value turns it into the normal clickable button.
     */
    private void updateConfirmButton() {
        if (EmptyUtils.isBlank(selectedReason)) {
            tvConfirm.setTextAppearance(context, R.style.btn_disable);
            tvConfirm.setBackgroundResource(R.drawable.btn_black_disable);
            tvConfirm.setClickable(false);
        } else {
            tvConfirm.setTextAppearance(context, R.style.btn_normal);
            tvConfirm.setBackgroundResource(R.drawable.btn_black_normal);
            tvConfirm.setClickable(true);
        }
    }

    /**
     * Each string in the array becomes one unchecked CheckModel in array order, so an array of
     * three reasons gives three unchecked rows; an empty array gives an empty list.
     */
    private List<CheckModel> buildReasonList() {
        List<CheckModel> modelList = new ArrayList<>();
        String[] reasonList = context.getResources().getStringArray(R.array.order_detail_cancel_reason);
        for(int i=0; i< reasonList.length; i++) {
            modelList.add(new CheckModel(reasonList[i], false));
        }

        return modelList;
    }
}
