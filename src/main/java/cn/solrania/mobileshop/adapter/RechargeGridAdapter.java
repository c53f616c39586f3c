/*
 * Shows recharge options in a grid: one cell per entry in the model's recharge list, plus a last
 * cell for entering another amount, with choices reported through RechargeSelectionListener.
 * selectedHolder tracks the cell styled as chosen, and a click restyles that holder back to normal
 * before styling the clicked one. Preselection uses selectedPosition, which getView honours once
 * and then resets. In the custom cell, typing is debounced by a per-holder CountdownTimer, and
 * submitAmount hands the text to onAmountSubmitted on timeout, on the done action, on Enter, or
 * when the field is cleared.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.resp.RechargeModel;

import com.dralanex.kdlibrary.util.KeyboardUtils;
import com.dralanex.kdlibrary.util.KeyboardUtils2;
import com.dralanex.kdlibrary.util.CountdownTimer;

public class RechargeGridAdapter extends BaseAdapter {

    private RechargeModel rechargeModel;
    private Context context;
    /**
     * Defaults to 0, so the first cell is preselected on its first bind unless setSelectedPosition
     * picks another index before the grid draws.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    private ViewHolder selectedHolder;
    private RechargeSelectionListener checkListener;

    public RechargeGridAdapter(Context context, RechargeModel rechargeModel) {
        this.context = context;
        this.rechargeModel = rechargeModel;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMyOnCheckedChangeListener(RechargeSelectionListener listener) {
        this.checkListener = listener;
    }

    /**
     * This does not refresh the grid; it takes effect only when that position is next bound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    // the extra last cell is the custom amount entry
    @Override
    public int getCount() {
        return rechargeModel.getRechargeList().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recharge_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The click handler reads this position back to tell the custom cell from a list entry.
        holder.lyRecharge.setTag(position);

        if (position < rechargeModel.getRechargeList().size()) {
            RechargeModel.RechargeListEntity rechargeListEntity = rechargeModel.getRechargeList().get(position);
            holder.tvAmount.setText(rechargeListEntity.getRechargeAmount());
            // The description reads "recharge X, get Y", built from the entry's two amounts; it is
            // hidden when the model's isNewUser value is "y".
            holder.tvDesc.setText("充" + rechargeListEntity.getRechargeAmount() + "送" + rechargeListEntity.getPresentAmount());
            holder.tvDesc.setVisibility(View.VISIBLE);
            if ("y".equals(rechargeModel.getIsNewUser())) {
                holder.tvDesc.setVisibility(View.GONE);
            }
        } else {
            holder.tvAmount.setText(R.string.wallet_recharge_other);
            holder.tvDesc.setVisibility(View.GONE);
        }

        // This is a one-shot reset to -1, so later rebinds of this position, such as while
        // scrolling, do not reselect it or fire onItemChecked again.
        if (position == selectedPosition) {
            selectedPosition = -1;
            holder.lyRecharge.setBackgroundResource(R.drawable.recharge_selected);
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.colorPrimary_gold));
            holder.tvDesc.setTextColor(context.getResources().getColor(R.color.colorPrimary_gold));
            holder.ivCheck.setVisibility(View.VISIBLE);
            selectedHolder = holder;
            if (checkListener != null) {
                checkListener.onItemChecked(holder.lyRecharge, true, position);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.ly_recharge)
        RelativeLayout lyRecharge;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.et_amount)
        EditText etAmount;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            lyRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the previous choice to its normal look, including swapping the
                    // input back to the amount label.
                    if (selectedHolder != null) {
                        selectedHolder.lyRecharge.setBackgroundResource(R.drawable.recharge_normal);
                        selectedHolder.tvAmount.setTextColor(context.getResources().getColor(R.color.color_recharge));
                        selectedHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_recharge));
                        selectedHolder.ivCheck.setVisibility(View.GONE);
                        selectedHolder.tvAmount.setVisibility(View.VISIBLE);
                        selectedHolder.etAmount.setVisibility(View.GONE);
                    }
                    lyRecharge.setBackgroundResource(R.drawable.recharge_selected);
                    tvAmount.setTextColor(context.getResources().getColor(R.color.colorPrimary_gold));
                    tvDesc.setTextColor(context.getResources().getColor(R.color.colorPrimary_gold));
                    ivCheck.setVisibility(View.VISIBLE);
                    selectedHolder = ViewHolder.this;
                    int position = (int) v.getTag();
                    // A position equal to the list size is the extra cell: with three entries,
                    // positions 0 to 2 are amounts and 3 is custom.
                    if (position == rechargeModel.getRechargeList().size()) {
                        tvAmount.setVisibility(View.GONE);
                        etAmount.setVisibility(View.VISIBLE);
                        etAmount.requestFocus();
                        // Clearing the field runs the TextWatcher below; if the field held text,
                        // that submits an empty amount before onOtherSelected fires.
                        etAmount.setText("");
                        KeyboardUtils.prepareInput(etAmount);
                        KeyboardUtils2.showKeyboard(etAmount, context);
                        checkListener.onOtherSelected();
                    } else {
                        KeyboardUtils2.hideKeyboard(context);
                        checkListener.onItemChecked(lyRecharge, true, position);
                    }
                }
            });
            etAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes every editor action; only done, or an action id
                    // equal to KeyEvent.KEYCODE_UNKNOWN, submits.
                    if (actionId == KeyEvent.KEYCODE_UNKNOWN || actionId == EditorInfo.IME_ACTION_DONE) {
                        KeyboardUtils2.hideKeyboard(context);
                        submitAmount(true);
                    }
                    return true;
                }
            });
            etAmount.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of Enter submits; other keys return false and reach the
                    // field.
                    if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                        submitAmount(true);
                        return true;
                    }
                    return false;
                }
            });
            etAmount.addTextChangedListener(new TextWatcher() {

                String previousText;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Kept so afterTextChanged can tell a field that was just emptied from one
                    // that was already empty.
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit cancels the pending countdown and afterTextChanged restarts it, so
                    // only a pause long enough for it to finish submits.
                    countDownTimer.cancel();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        countDownTimer.start();
                    } else {
                        // Emptying a nonempty field submits the empty text at once rather than
                        // waiting, then restores the "other" label.
                        if (previousText.length() > 0) {
                            submitAmount(true);
                        }
                        tvAmount.setText(R.string.wallet_recharge_other);
                    }
                }
            });

        }

        /**
         * Field initializers run before the constructor body, so each holder's timer exists before
         * the watcher that uses it is attached.
         */
        CountdownTimer countDownTimer = new CountdownTimer(300L, 1000L, new CountdownTimer.TimerListener() {

            @Override
            public void onFinished() {
                submitAmount(true);
            }

            @Override
            public void onTick2(String day, String time, String clock) {
            }
        });

        private void submitAmount(boolean dynamic) {
            countDownTimer.cancel();
            if (checkListener != null) {
                // Passes the raw field text, possibly empty and unparsed, with an empty
                // SubmitCallback.
                checkListener.onAmountSubmitted(etAmount.getText().toString(), new SubmitCallback() {});
            }
        }
    }

    /**
     * The host installs this with setMyOnCheckedChangeListener; onItemChecked fires both for
     * clicks and for the getView preselection.
     */
    public interface RechargeSelectionListener {

        void onOtherSelected();

        void onItemChecked(View v, boolean checked, int position);

        void onAmountSubmitted(String amount, SubmitCallback callback);
    }

    public interface SubmitCallback {

    }
}
