/*
 * Edit text limited to numeric input whose content can be switched between masked and shown.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

//数字输入框，可设置是否显示明文
public class NumberInputView extends AppCompatEditText {
    public NumberInputView(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any input type given in layout attributes.
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setDisplayPassword(boolean displayPassword) {
        setTransformationMethod(displayPassword ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Switching the transformation method can move the cursor, so it is placed back after the
        // last character.
        setSelection(getText().length());
    }
}
