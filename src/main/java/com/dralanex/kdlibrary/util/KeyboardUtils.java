/*
 * Moves an EditText's cursor to the end of its text and can also focus it and ask for the soft
 * keyboard. The init, prepare and password methods all do only the cursor move.
 */
package com.dralanex.kdlibrary.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框光标、软键盘
 */
public class KeyboardUtils {

	/**
	 * 光标移到文本末尾
	 */
	public static void moveCursorToEnd(EditText editText) {
		// Uses the current text length, so empty text puts the cursor at 0.
		editText.setSelection(editText.getText().length());
	}

	public static void initInput(EditText editText) {
		moveCursorToEnd(editText);
	}

	public static void prepareInput(EditText editText) {
		moveCursorToEnd(editText);
	}

	public static void setupPasswordInput(EditText editText) {
		moveCursorToEnd(editText);
	}

	/**
	 * 获取焦点、光标移到末尾并开启软键盘
	 */
	public static void showKeyboard(EditText editText) {
		// Focus comes first because the input method shows the keyboard for the focused view.
		editText.requestFocus();
		moveCursorToEnd(editText);
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_IMPLICIT is a soft request that the system may ignore.
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
