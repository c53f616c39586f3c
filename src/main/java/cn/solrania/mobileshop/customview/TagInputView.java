/*
 * Text field where a prefix of tags, each written as #tag# and separated by full-width commas,
 * comes before free text the user types. addTag and removeTag change the tag list, and refresh
 * rebuilds the prefix and sets the EditText to the prefix plus the saved free text. The text
 * watcher restores the whole text when an edit starts inside the prefix; otherwise it saves
 * whatever follows the prefix in inputText. The updating flag keeps the watcher from undoing text
 * that this view sets itself. Touches inside the tags TextView's bounds are not dispatched, and a
 * click that puts the cursor inside the prefix moves it to the end.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solrania.mobileshop.R;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.KeyboardUtils;
import com.dralanex.kdlibrary.util.KeyboardUtils2;

import java.util.ArrayList;
import java.util.List;

public class TagInputView extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private Context context;
    /**
     * Last prefix built; the watcher uses its length to tell edits to the tags from edits to the
     * free text.
     */
    private String tagsText;
    /**
     * Free text typed after the tag prefix, kept across refreshes.
     */
    private String inputText;
    /**
     * Hint read from the layout, shown only while both the tags and the free text are blank.
     */
    private String hint;

    private TextView tagsView;
    private EditText inputView;

    /**
     * True while this view sets the EditText text itself, so the watcher accepts that change
     * instead of reverting it.
     */
    private boolean updating;

    private List<String> tags;

    /**
     * Returns the whole field text, tag prefix included.
     */
    public String getText() {
        return inputView.getText().toString();
    }

    public TagInputView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TagInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.tag_input_view, this);
        tagsView = (TextView) findViewById(R.id.tv);
        inputView = (EditText) findViewById(R.id.et);
        inputView.addTextChangedListener(this);
        inputView.setOnClickListener(this);

        tags = new ArrayList<>();
        tagsText = "";
        inputText = "";
        hint = inputView.getHint().toString();
    }

    public void addTag(String tag) {
        // Duplicates are ignored, but the view refreshes either way.
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
        refresh();
    }

    public void removeTag(String tag) {
        if (tags.contains(tag)) {
            tags.remove(tag);
        }
        refresh();
    }

    private String buildTagsText() {
        StringBuffer sb = new StringBuffer();
        for (String tag : tags) {
            // Each tag becomes #tag# plus a full-width comma, and the last comma is then removed:
            // tags a and b give #a#，#b#.
            sb.append("#").append(tag).append("#，");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        tagsText = sb.toString();
        return tagsText;
    }

    private void refresh() {
        updating = true;
        tagsView.setText(buildTagsText());
        if (EmptyUtils.isBlank(tagsText) && EmptyUtils.isBlank(inputText)) {
            inputView.setHint(hint);
        } else {
            inputView.setHint("");
        }
        // When tags exist, this setText reaches onTextChanged with start 0 while updating is set,
        // so the watcher only moves the cursor and clears the flag.
        inputView.setText(tagsText + inputText);
        KeyboardUtils.moveCursorToEnd(inputView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 改动落在标签区域内时恢复原文本，否则记录标签之后的输入
        if (start < tagsText.length()) {
            // A user edit inside the prefix is undone by restoring the prefix plus the saved free
            // text. The nested onTextChanged this causes sees updating set and does not reset the
            // text again.
            if (!updating) {
                updating = true;
                inputView.setText(tagsText + inputText);
            }
            KeyboardUtils.moveCursorToEnd(inputView);
        } else {
            // Every occurrence of the prefix is stripped from the full text, leaving only the free
            // text.
            inputText = s.toString().replace(tagsText, "");
        }
        updating = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils2.showKeyboard(inputView, context);
        // A tap that lands the cursor inside the tags sends it to the end, so typing always goes
        // after them.
        if (inputView.getSelectionStart() < tagsText.length()) {
            KeyboardUtils.moveCursorToEnd(inputView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触摸标签区域时不分发事件
        if (isTouchInside(tagsView, ev)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInside(View v, MotionEvent ev) {
        if (v != null) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Bounds are exclusive, so a touch exactly on an edge counts as outside.
            boolean inside = ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom;
            return inside;
        }
        return false;
    }
}
