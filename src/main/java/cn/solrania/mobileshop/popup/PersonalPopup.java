/*
 * Full-screen option picker that shows CheckModel items in a grid under a title, and it behaves
 * according to its mode. In mode 0 each tap is reported at once through onItemSelected. In mode 1
 * a tap only marks and remembers an item, and the bottom button, relabelled confirm, reports it
 * through onItemConfirmed. Both callbacks get back the anchor view passed to setMode, so one
 * listener can serve several fields. The setters return this, so setTitle, setItems, setMode and
 * setMultiSelect chain before showing.
 */
package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.PopPersonalAdapter;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.model.CheckModel;

import com.dralanex.kdlibrary.util.DimenAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选项列表popup
 */

public class PersonalPopup extends BasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView cancelButton;
    private GridviewForScrollView gridView;

    private PopPersonalAdapter adapter;

    private PersonalItemListener listener;
    /**
     * Mode 0 reports taps immediately and mode 1 waits for confirmation. With any other value,
     * grid taps do nothing and the button only dismisses.
     */
    private int mode = 0;

    private View anchorView;
    private boolean multiSelect;

    /**
     * The value -1 means nothing has been chosen in mode 1; onClick reports only when this is 0 or
     * more.
     */
    private int selectedPosition = -1;
    private String selectedValue;

    public PersonalPopup(Activity activity) {
        super(activity);
        setPopupWindowFullScreen(true);
        bindViews();

        // Taps on the full-screen backdrop close the popup; getClickToDismissView returns null, so
        // this listener handles those taps instead.
        getPopupWindowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemSelectedListener(PersonalItemListener listener) {
        this.listener = listener;
    }

    public PersonalPopup setCheckedEnabled(boolean enabled) {
        adapter.setCheckable(enabled);
        return this;
    }

    public PersonalPopup setMode(int mode, View anchor) {
        this.mode = mode;
        this.anchorView = anchor;

        if (mode == 1) {
            cancelButton.setText(getContext().getString(R.string.btn_confirm));
        } else if (mode == 0) {
            cancelButton.setText(getContext().getString(R.string.btn_cancel));
        }
        return this;
    }

    public PersonalPopup setMultiSelect(boolean enabled) {
        this.multiSelect = enabled;
        return this;
    }

    private void bindViews() {
        cancelButton = (TextView) findViewById(R.id.pop_personal_cancel);
        setViewClickListener(this, cancelButton);

        gridView = (GridviewForScrollView) findViewById(R.id.pop_personal_gv);
        adapter = new PopPersonalAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public PersonalPopup setTitle(String title) {
        ((TextView) findViewById(R.id.pop_personal_title)).setText(title);
        return this;
    }

    public PersonalPopup setItems(List<CheckModel> items) {
        ViewGroup.LayoutParams lp = gridView.getLayoutParams();
        // With three or more items the grid uses three columns across the full width. With one or
        // two items it uses one column per item, 90 px spacing and a fixed width of
        // DimenAdapter.scaledPx(490).
        if (items.size() > 2) {
            gridView.setNumColumns(3);
            gridView.setColumnWidth(200);
            gridView.setHorizontalSpacing(36);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            gridView.setNumColumns(items.size());
            gridView.setColumnWidth(200);
            gridView.setHorizontalSpacing(90);
            lp.width = DimenAdapter.scaledPx(490);
        }
        gridView.setLayoutParams(lp);

        // The previous choice is cleared so that a confirm after new items are loaded cannot
        // report a position from the old list.
        selectedPosition = -1;
        selectedValue = null;
        adapter.setCheckList(items);
        return this;
    }

    @Override
    protected Animation initShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation initExitAnimation() {
        return Build.VERSION.SDK_INT == 16 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_exit);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_personal);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_personal);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (mode == 0) {
            if (listener != null) {
                // With multi-select on, the adapter marks the tapped item before it is reported.
                // Without a listener the tap is ignored entirely, marking included.
                if (multiSelect) adapter.selectItem(position);
                listener.onItemSelected(anchorView, position, adapter.getModel(position).getValue());
            }
        } else if (mode == 1) {
            // The item is marked, and its position and value are kept for onClick to report.
            adapter.selectItem(position);
            selectedPosition = position;
            selectedValue = adapter.getModel(position).getValue();
        }
    }

    @Override
    public void onClick(View view) {
        // One button serves as both cancel and confirm. It reports only in mode 1, with a listener
        // and a stored choice, and it dismisses in every case.
        if (mode == 1 && listener != null && selectedPosition >= 0) {
            listener.onItemConfirmed(anchorView, selectedPosition, selectedValue);
        }
        dismiss();
    }

    public interface PersonalItemListener {
        void onItemSelected(View view, int position, String value);

        void onItemConfirmed(View view, int position, String value);
    }
}
