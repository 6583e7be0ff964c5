/*
 * Provides a four-digit numeric keypad that both sets and checks passwords. Digit buttons fill
 * four slots tracked by currentIndex. When the fourth slot receives a digit, a watcher on it does
 * one of two things, then clears the slots after one second: if the KEY_PASSWORD_SET_FLAG
 * preference is true it runs the set-and-confirm flow, otherwise it hands the digits and a running
 * error count to the FinishInputListener. A second path watches four EditText fields and moves
 * focus from one to the next. On the fourth field it compares their joined text with the saved
 * password, opening AppLockActivity on a match or SetPasswordActivity after too many failures.
 * Both paths share errorCount, and the EditText path needs the view's context to be an Activity.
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
 * 自定义应用程序密码键盘
 *
 */
public class NumberPasswordView extends FrameLayout implements View.OnClickListener {
	
	public interface PasswordCallback {
		
	}
	
	private View rootView;
    /**
     * Parallel four-element arrays, one entry per slot: the digit text, the empty-slot image and
     * the filled-slot image. Index i in each refers to the same slot.
     */
    private TextView[] passwordTexts;
    private ImageView[] beforeImages;
    private ImageView[] afterImages;
    private FinishInputListener finishInputListener;
    private CompletedListener completedListener;
    private PasswordCallback passwordCallback;
    
    /**
     * Index of the last filled slot, from -1 (none filled) to 3 (all four filled); inputDigit
     * moves it forward and delete moves it back.
     */
    private int currentIndex = -1;
    /**
     * Counts entries on both input paths and is never reset by this class, so failures add up for
     * the life of the view.
     */
    private int errorCount = 0;
    
    private Context context;
    private String inputCode;

    private TextView hintView;
    private TextView errorView;

    private EditText firstInput;
    private EditText secondInput;
    private EditText thirdInput;
    private EditText fourthInput;
    private TextWatcher inputWatcher;
    
    //注册监听用
    private String firstPassword;
    /**
     * True between the first entry of a new password and its confirmation; the fourth-slot watcher
     * sets and clears it.
     */
    private boolean confirming;
    /**
     * Failures allowed on the EditText path. With the default of 5, the sixth wrong entry
     * (errorCount 6) opens SetPasswordActivity.
     */
    private int maxRetryCount = 5;
    
	public NumberPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
        initViews();
        // Called after initViews because it does nothing while rootView is still null.
        setButtonsEnabled(true);
	}

	public void initViews() {
		// Attaches the layout directly to this FrameLayout, so the keypad buttons and slots become
		// children of this view.
		rootView = inflate(context, R.layout.view_number_password, this);
        hintView = rootView.findViewById(R.id.tv_name);
        rootView.findViewById(R.id.bt_del).setOnClickListener(this);

        // 设置密码显示部分
        passwordTexts = new TextView[4];
        beforeImages = new ImageView[4];
        afterImages = new ImageView[4];
        passwordTexts[0] = rootView.findViewById(R.id.tv_pass1);
        passwordTexts[1] = rootView.findViewById(R.id.tv_pass2);
        passwordTexts[2] = rootView.findViewById(R.id.tv_pass3);
        passwordTexts[3] = rootView.findViewById(R.id.tv_pass4);
        beforeImages[0] = rootView.findViewById(R.id.img_pass_before1);
        beforeImages[1] = rootView.findViewById(R.id.img_pass_before2);
        beforeImages[2] = rootView.findViewById(R.id.img_pass_before3);
        beforeImages[3] = rootView.findViewById(R.id.img_pass_before4);
        afterImages[0] = rootView.findViewById(R.id.img_pass1);
        afterImages[1] = rootView.findViewById(R.id.img_pass2);
        afterImages[2] = rootView.findViewById(R.id.img_pass3);
        afterImages[3] = rootView.findViewById(R.id.img_pass4);

        firstInput = findViewById(R.id.et_input1);
        secondInput = findViewById(R.id.et_input2);
        thirdInput = findViewById(R.id.et_input3);
        fourthInput = findViewById(R.id.et_input4);
        // The watcher must exist before it is registered. One instance serves all four fields and
        // tells them apart by which one has focus.
        initInputWatcher();
        firstInput.addTextChangedListener(inputWatcher);
        secondInput.addTextChangedListener(inputWatcher);
        thirdInput.addTextChangedListener(inputWatcher);
        fourthInput.addTextChangedListener(inputWatcher);


        // 设置键盘组按钮
        rootView.findViewById(R.id.bt_0).setOnClickListener(this);
        rootView.findViewById(R.id.bt_1).setOnClickListener(this);
        rootView.findViewById(R.id.bt_2).setOnClickListener(this);
        rootView.findViewById(R.id.bt_3).setOnClickListener(this);
        rootView.findViewById(R.id.bt_4).setOnClickListener(this);
        rootView.findViewById(R.id.bt_5).setOnClickListener(this);
        rootView.findViewById(R.id.bt_6).setOnClickListener(this);
        rootView.findViewById(R.id.bt_7).setOnClickListener(this);
        rootView.findViewById(R.id.bt_8).setOnClickListener(this);
        rootView.findViewById(R.id.bt_9).setOnClickListener(this);

        errorView = findViewById(R.id.tv_password_set_error);

        // Only the last slot is watched, so the checks run once per full four-digit entry, when
        // inputDigit writes into slot 3.
        passwordTexts[3].addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				boolean setFlag = AppUtils2.loadBoolean(context,PrefKeys.KEY_PASSWORD_SET_FLAG, false) ;
				
				// Length 1 means a digit was just written. The delayed reset sets this slot to
				// empty, which fires the watcher again with length 0, and that call is ignored
				// here.
				if(s.toString().length() == 1) {
					String inputPass = "";
					
					// 注册密码使用
					if(setFlag) {
						for(int i = 0; i< 4; i++) {
							inputPass = inputPass + passwordTexts[i].getText().toString().trim();
						}
						
						// The first entry is kept and the user is asked again; the second entry is
						// saved only if it equals the first. For example, 1234 then 1234 saves
						// 1234 and notifies completedListener, while 1234 then 1243 shows an error
						// and restarts. confirming goes back to false either way.
						if(!confirming) {
							firstPassword = inputPass;
							confirming = true;
							hintView.setText(R.string.digital_hint_again);
						} else {
							if(!inputPass.equals(firstPassword)) {
								ToastHelper.show(R.string.digital_hint_error);
								hintView.setText(R.string.digital_hint);
							} else {
								ToastHelper.show(R.string.password_setting_success);
								AppUtils2.saveSetting(context,PrefKeys.KEY_PASSWORD, inputPass);
								if(completedListener != null) {
									completedListener.onCompleted(true);
								}
							}
							confirming = false;
						}
					} else {
						// Incremented before the listener call on every completed entry, correct
						// or not, so the listener decides what the count means.
						errorCount++;
						// 响应密码输入完成监听
						for(int i = 0; i< 4; i++) {
							inputPass = inputPass + passwordTexts[i].getText().toString().trim();
						}
						finishInputListener.onFinishInput(inputPass, errorCount);
					}
					
					// The one-second delay lets the fourth digit be seen before the slots clear.
					// Until then currentIndex stays at 3, so inputDigit ignores further digits.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							for(int i = 0; i< 4; i++) {
                                passwordTexts[i].setText("");
                                passwordTexts[i].setVisibility(View.INVISIBLE);
                                beforeImages[i].setVisibility(View.VISIBLE);
                                afterImages[i].setVisibility(View.INVISIBLE);
                            }
							currentIndex = -1;
						}
					}, 1000);

				}
			}
		});

		
	}
	
	private void initInputWatcher() {
		inputWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the fields below fires this watcher with empty text; returning early
				// keeps that from moving focus or counting an error.
				if(s.toString().length() != 1) {
					return;
				}
				// Focus tells which field just received its digit, so a digit typed into the first
				// field moves focus to the second, and so on.
				if(firstInput.isFocused()) {
					firstInput.clearFocus();
					secondInput.requestFocus();
				} else if(secondInput.isFocused()) {
					secondInput.clearFocus();
					thirdInput.requestFocus();
				} else if(thirdInput.isFocused()) {
					thirdInput.clearFocus();
					fourthInput.requestFocus();
				} else if(fourthInput.isFocused()) {
					String passwordCode = AppUtils2.loadSetting(context,PrefKeys.KEY_PASSWORD, "");
					inputCode = firstInput.getText().toString() + secondInput.getText().toString() + thirdInput.getText().toString() +
							fourthInput.getText().toString();
					
					if(passwordCode.equals(inputCode)) {
						Intent intent = new Intent(context, AppLockActivity.class);
						// CLEAR_TOP reuses an AppLockActivity already in the task and closes the
						// activities above it; the host activity is then finished.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						((Activity)context).finish();
					} else {
						errorCount++;
						firstInput.setText("");
	                    secondInput.setText("");
	                    thirdInput.setText("");
	                    fourthInput.setText("");
					}
					fourthInput.clearFocus();
					firstInput.requestFocus();
					// Checked after every entry completed in the fourth field on this path, after
					// the fields have been cleared and focus returned to the first.
					if(errorCount > maxRetryCount) {
						Intent intent = new Intent(context, SetPasswordActivity.class);
						context.startActivity(intent);
						((Activity)context).finish();
					}
				}
			}
		};
	}
	
	/**
	 * 设置最大容错计数
	 */
	public void setMaxRetryCount(int cnt) {
		// Takes effect at the next check; the count compared against it is not reset here.
		maxRetryCount = cnt;
	}


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bt_1:
                inputDigit(1);
                break;
            case R.id.bt_2:
                inputDigit(2);
                break;
            case R.id.bt_3:
                inputDigit(3);
                break;
            case R.id.bt_4:
                inputDigit(4);
                break;
            case R.id.bt_5:
                inputDigit(5);
                break;
            case R.id.bt_6:
                inputDigit(6);
                break;
            case R.id.bt_7:
                inputDigit(7);
                break;
            case R.id.bt_8:
                inputDigit(8);
                break;
            case R.id.bt_9:
                inputDigit(9);
                break;
            case R.id.bt_0:
                inputDigit(0);
                break;
            case R.id.bt_del:
                if((currentIndex-1) >= -1) {
                    passwordTexts[currentIndex].setText("");
                    beforeImages[currentIndex].setVisibility(View.VISIBLE);
                    afterImages[currentIndex].setVisibility(View.INVISIBLE);
                    currentIndex --;
                }
                break;
            default :
				break;
        }
    }

    // 输入密码方法
    private void inputDigit(int val) {
    	// Accepts a digit only while currentIndex is -1 to 2, so at most four digits are placed.
    	// From -1, the first press writes slot 0 and the fourth writes slot 3; after that, presses
    	// are ignored until the reset.
    	if(currentIndex < -1 || currentIndex >= 3) {
    		return;
    	}
        currentIndex++;
        // Writing into slot 3 here is what triggers the fourth-slot watcher.
        passwordTexts[currentIndex].setText("" + val);
        beforeImages[currentIndex].setVisibility(View.INVISIBLE);
        afterImages[currentIndex].setVisibility(View.VISIBLE);
    }

    public void setOnFinishInput(FinishInputListener finishInputListener){
        this.finishInputListener = finishInputListener;
    }
    
    public void setCompletedListener(CompletedListener completedListener) {
    		this.completedListener = completedListener;
    }
    private void setButtonsEnabled(boolean enabled) {
        // Guards against a call before initViews has inflated the layout.
        if(rootView != null) {
            rootView.findViewById(R.id.bt_0).setEnabled(enabled);
            rootView.findViewById(R.id.bt_1).setEnabled(enabled);
            rootView.findViewById(R.id.bt_2).setEnabled(enabled);
            rootView.findViewById(R.id.bt_3).setEnabled(enabled);
            rootView.findViewById(R.id.bt_4).setEnabled(enabled);
            rootView.findViewById(R.id.bt_5).setEnabled(enabled);
            rootView.findViewById(R.id.bt_6).setEnabled(enabled);
            rootView.findViewById(R.id.bt_7).setEnabled(enabled);
            rootView.findViewById(R.id.bt_8).setEnabled(enabled);
            rootView.findViewById(R.id.bt_9).setEnabled(enabled);
        }
    }
    
    public void setPasswordCallback(PasswordCallback callback) {
    		passwordCallback = callback;
    }

    public interface CompletedListener {
		/**
		 * Called with true once a new password has been confirmed and saved.
		 */
		void onCompleted(boolean ret);
	}
	
	public interface FinishInputListener {
    	/**
    	 * Receives the four joined digits and the count of completed entries so far, when the view
    	 * is not in password-setting mode.
    	 */
    	public void onFinishInput(String passWord, int errorCount);
    }
}
