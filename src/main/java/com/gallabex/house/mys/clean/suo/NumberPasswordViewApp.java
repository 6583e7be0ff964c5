/*
 * Keypad view for entering a four-digit password, with two input paths that share `retryCount`. In
 * the first path, four EditText boxes share one TextWatcher that moves focus box by box. When the
 * fourth box is filled, it compares the joined text with the stored password and either finishes
 * the host Activity or clears the boxes. In the second path, the digit buttons fill
 * `passwordTexts` at `inputIndex`. `setOnFinishInput` reports the four digits once the last slot
 * is filled and resets the slots one second later.
 */
package com.gallabex.house.mys.clean.suo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.AppUtils2;

/**
 * 密码输入键盘
 */
public class NumberPasswordViewApp extends FrameLayout implements View.OnClickListener {
	private Context context; // 运行上下文
	private View container; // 密码输入键盘布局
	/**
	 * Compared with `>` below, so the default 5 lets five wrong entries pass and acts on the
	 * sixth.
	 */
	private int maxRetryCount = 5; // 最多容许的重试次数
	private int retryCount = 0; // 输入错误次数
	private PasswordCallback passwordCallback;
	/**
	 * Index of the last filled slot: -1 when empty, 3 when all four digits are shown.
	 */
	private int inputIndex = -1;
	private EditText input1; // 密码输入框1
	private EditText input2; // 密码输入框2
	private EditText input3; // 密码输入框3
	private EditText input4; // 密码输入框4
	private TextWatcher textWatcher;
	private TextView[] passwordTexts;
	private ImageView[] beforeImages;
	private ImageView[] passImages;
	private TextView errorText; // 错误提示
	private String password;

	/**
	 * NumberPasswordViewApp Constructor
	 */
	public NumberPasswordViewApp(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		// Called after `initViews`, because `setKeysEnabled` does nothing while `container` is
		// still null.
		setKeysEnabled(true);
	}

	/**
	 * 设置数字键盘的各种事件
	 */
	public void initViews() {
		container = inflate(context, R.layout.view_number_password_app, this);
		container.findViewById(R.id.bt_del).setOnClickListener(this);
		passwordTexts = new TextView[4];
		beforeImages = new ImageView[4];
		passImages = new ImageView[4];

		passwordTexts[0] = container.findViewById(R.id.tv_pass1);
		passwordTexts[1] = container.findViewById(R.id.tv_pass2);
		passwordTexts[2] = container.findViewById(R.id.tv_pass3);
		passwordTexts[3] = container.findViewById(R.id.tv_pass4);
		beforeImages[0] = container.findViewById(R.id.img_pass_before1);
		beforeImages[1] = container.findViewById(R.id.img_pass_before2);
		beforeImages[2] = container.findViewById(R.id.img_pass_before3);
		beforeImages[3] = container.findViewById(R.id.img_pass_before4);
		passImages[0] = container.findViewById(R.id.img_pass1);
		passImages[1] = container.findViewById(R.id.img_pass2);
		passImages[2] = container.findViewById(R.id.img_pass3);
		passImages[3] = container.findViewById(R.id.img_pass4);

		input1 = findViewById(R.id.et_input1);
		input2 = findViewById(R.id.et_input2);
		input3 = findViewById(R.id.et_input3);
		input4 = findViewById(R.id.et_input4);
		// The watcher must exist before it is attached to the four boxes below.
		createTextWatcher();
		input1.addTextChangedListener(textWatcher);
		input2.addTextChangedListener(textWatcher);
		input3.addTextChangedListener(textWatcher);
		input4.addTextChangedListener(textWatcher);

		container.findViewById(R.id.bt_0).setOnClickListener(this);
		container.findViewById(R.id.bt_1).setOnClickListener(this);
		container.findViewById(R.id.bt_2).setOnClickListener(this);
		container.findViewById(R.id.bt_3).setOnClickListener(this);
		container.findViewById(R.id.bt_4).setOnClickListener(this);
		container.findViewById(R.id.bt_5).setOnClickListener(this);
		container.findViewById(R.id.bt_6).setOnClickListener(this);
		container.findViewById(R.id.bt_7).setOnClickListener(this);
		container.findViewById(R.id.bt_8).setOnClickListener(this);
		container.findViewById(R.id.bt_9).setOnClickListener(this);
		errorText = findViewById(R.id.tv_password_set_error);
	}

	/**
	 * 按【下一步】改换处理的输入框的效果
	 *
	 */
	private void createTextWatcher() {
		textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a box that now holds exactly one character acts; the `setText("")` calls
				// below leave length 0, so clearing does not re-enter this branch.
				if (s.toString().length() == 1) {
					if (input1.isFocused()) {
						input1.clearFocus();
						input2.requestFocus();
					} else if (input2.isFocused()) {
						input2.clearFocus();
						input3.requestFocus();
					} else if (input3.isFocused()) {
						input3.clearFocus();
						input4.requestFocus();
					} else if (input4.isFocused()) {
						// The four box texts are joined in order and compared with the stored
						// password, for example "1","2","3","4" gives "1234".
						String savedPassword = AppUtils2.loadSetting(context, PrefKeys.KEY_PASSWORD, "");
						password = input1.getText().toString() + input2.getText().toString()
								+ input3.getText().toString() + input4.getText().toString();
						// The context is cast to `Activity`, so this view must be inflated inside
						// an Activity.
						if (savedPassword.equals(password)) {
							((Activity)context).finish();
						} else {
							retryCount++;
							input1.setText("");
							input2.setText("");
							input3.setText("");
							input4.setText("");
						}
						input4.clearFocus();
						input1.requestFocus();
						// With the default limit, `retryCount` reaches 6 on the sixth wrong entry,
						// and then the host is replaced by `SetPasswordActivity`.
						if (retryCount > maxRetryCount) {
							context.startActivity(new Intent(context, SetPasswordActivity.class));
							((Activity)context).finish();
						}
					}
				}
			}
		};
	}

	/**
	 * Sets the threshold used at the fourth box; a value n triggers on the (n+1)th wrong entry.
	 */
	public void setMaxRetryCount(int maxRetryCount) {
		this.maxRetryCount = maxRetryCount;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_0:
			addDigit(0);
			break;
		case R.id.bt_1:
			addDigit(1);
			break;
		case R.id.bt_2:
			addDigit(2);
			break;
		case R.id.bt_3:
			addDigit(3);
			break;
		case R.id.bt_4:
			addDigit(4);
			break;
		case R.id.bt_5:
			addDigit(5);
			break;
		case R.id.bt_6:
			addDigit(6);
			break;
		case R.id.bt_7:
			addDigit(7);
			break;
		case R.id.bt_8:
			addDigit(8);
			break;
		case R.id.bt_9:
			addDigit(9);
			break;
		case R.id.bt_del:
			// Equivalent to `inputIndex >= 0`, so delete does nothing when no digit is shown.
			// Example: after two digits `inputIndex` is 1; delete clears slot 1 and leaves 0.
			if (inputIndex - 1 >= -1) {
				passwordTexts[inputIndex].setText("");
				beforeImages[inputIndex].setVisibility(View.VISIBLE);
				passImages[inputIndex].setVisibility(View.INVISIBLE);
				inputIndex--;
			}
			break;
		default:
			break;
		}
	}

	private void addDigit(int digit) {
		// Accepts `inputIndex` from -1 to 2, so a fifth digit is ignored until a delete or the
		// reset frees a slot.
		if (inputIndex >= -1 && inputIndex < 3) {
			inputIndex++;
			passwordTexts[inputIndex].setText("" + digit);
			beforeImages[inputIndex].setVisibility(View.INVISIBLE);
			passImages[inputIndex].setVisibility(View.VISIBLE);
		}
	}

	public void setOnFinishInput(final OnFinishInputListener listener) {
		// Watches only the fourth slot. It fires when the fourth digit appears, counts every
		// completed entry in `retryCount` whether right or wrong, and passes the four trimmed slot
		// texts to the listener.
		passwordTexts[3].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 1) {
					retryCount++;
					String inputPassword = "";
					for (int i = 0; i < 4; i++) {
						inputPassword += passwordTexts[i].getText().toString().trim();
					}
					listener.onInputFinished(inputPassword, retryCount);
					// `new Handler()` binds to the calling thread's looper, here the UI thread.
					// After 1000 ms all slots are cleared and `inputIndex` returns to -1. Clearing
					// slot 3 re-fires this watcher with length 0, which the check above ignores.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < 4; i++) {
								passwordTexts[i].setText("");
								passwordTexts[i].setVisibility(View.INVISIBLE);
								beforeImages[i].setVisibility(View.VISIBLE);
								passImages[i].setVisibility(View.INVISIBLE);
							}

							inputIndex = -1;
						}
					}, 1000);
				}
			}
		});
	}

	public interface OnFinishInputListener {
		void onInputFinished(String password, int retryCount);
	}

	/**
	 * Looks each digit button up again on every call instead of keeping references.
	 */
	private void setKeysEnabled(boolean enabled) {
		if (container != null) {
			container.findViewById(R.id.bt_0).setEnabled(enabled);
			container.findViewById(R.id.bt_1).setEnabled(enabled);
			container.findViewById(R.id.bt_2).setEnabled(enabled);
			container.findViewById(R.id.bt_3).setEnabled(enabled);
			container.findViewById(R.id.bt_4).setEnabled(enabled);
			container.findViewById(R.id.bt_5).setEnabled(enabled);
			container.findViewById(R.id.bt_6).setEnabled(enabled);
			container.findViewById(R.id.bt_7).setEnabled(enabled);
			container.findViewById(R.id.bt_8).setEnabled(enabled);
			container.findViewById(R.id.bt_9).setEnabled(enabled);
		}
	}

	public void setPasswordCallback(PasswordCallback callback) {
		this.passwordCallback = callback;
	}

	public interface PasswordCallback {

	}
}
