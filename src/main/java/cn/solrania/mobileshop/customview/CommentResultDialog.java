/*
 * Shows a bottom-style result dialog that puts the given score into a string resource and
 * highlights the score in red. Touching outside does not close it; only the close area does.
 */
package cn.solrania.mobileshop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 评价结果弹出框
 */
public class CommentResultDialog extends Dialog {

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ly_close)
    AutoLinearLayout lyClose;

    private int score;
    private Context context;

    public CommentResultDialog(@NonNull Context context, int score) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        // Stored once at construction and read when the views are set up, so the shown score is
        // fixed for this instance.
        this.score = score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_comment_result, null));
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        // The score fills the string resource and is also passed as text in the red color. For a
        // score of 85, the formatted string and "85" are passed together.
        ViewUtils.setColorSpans(context ,tvScore, context.getString(R.string.comment_result, score), R.color.colorPrimary_red, score+"");

        // This close area is the only control here that dismisses the dialog.
        lyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
