/*
 * Lets the user edit one field of a user profile (mobile, email, QQ, Weixin or remark), chosen by
 * the "type" intent extra, and then saves the whole user object through a background service call.
 * init sets the layout, reads the original value and then calls initComponents. initComponents
 * decodes the user from the "user_json" extra and runs one modify method, which shows either the
 * single-line or the multi-line input area and wires the post button. If the trimmed input equals
 * the original value, the screen just finishes. Otherwise the handler sets that field on the
 * shared user and runs updateUserDetailAsyncTask, whose result finishes the screen and hands the
 * user back with RESULT_OK only on success.
 */
package com.galmetra.android.defaults.me.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.async.ProgressAsyncTask;
import com.galmetra.android.defaults.me.model.enums.MeConstants;
import com.galmetra.android.defaults.me.model.enums.MeModifyInfoType;
import com.galmetra.android.defaults.shp.model.domain.ShpUser;
import com.galmetra.android.defaults.shp.model.service.ShpService;
import com.galmetra.android.defaults.shp.util.ShpUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.comp.textview.TbcTextView;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.umeng.analytics.MobclickAgent;

public class MeModifyInformationActivity extends BaseActivity {
	
	private Context mContext = this;
	/**
	 * Analytics page key: the fully qualified class name, used by both onResume and onPause so
	 * their start and end calls match.
	 */
	private String mPageName = this.getClass().getName();
	/**
	 * 获得原始值，显示在输入框中
	 */
	private String mOriginalValue;
	/**
	 * Decoded in initComponents, changed by whichever post handler runs, then sent by
	 * updateUserDetailAsyncTask and put into the result intent.
	 */
	ShpUser user;

	/**
	 * The order matters: setContentView must come before the findViewById calls in initComponents,
	 * and initData must run first so the modify methods can prefill mOriginalValue.
	 */
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.me_modify_information);
		initData();
		initComponents();
	}

	@Override
	public void onResume() {
		 super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		 super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}


	private void initData() {
		// If the extra is absent this stays null, so every post compares unequal (for example,
		// "".equals(null) is false) and sends an update even for empty input.
		mOriginalValue = getIntent().getStringExtra(MeConstants.INFO_VALUE);
	}

	private void initComponents() {
		initBackBtn();
		Intent intent = getIntent();
		String userJsonString = intent.getStringExtra("user_json");
		user = JsonUtil.toObject(userJsonString,ShpUser.class);
		String type = intent.getStringExtra("type");
		// The type is matched against the enum names ignoring case, so "email" selects EMAIL. A
		// null or unknown type matches no branch, which leaves no input area set up and no
		// listener on the post button.
		if(MeModifyInfoType.MOBILE.name().equalsIgnoreCase(type)){
			//修改手机
			modifyMobile();
			modifyTitle("修改手机");
		}else if(MeModifyInfoType.EMAIL.name().equalsIgnoreCase(type)){
			//修改邮箱
			modifyEmail();
			modifyTitle("修改邮箱");
		}else if(MeModifyInfoType.QQ.name().equalsIgnoreCase(type)){
			//修改QQ
			modifyQQ();
			modifyTitle("修改QQ");
		}else if(MeModifyInfoType.WEIXIN.name().equalsIgnoreCase(type)){
			//修改微信
			modifyWeixin();
			modifyTitle("修改微信");
		}else if(MeModifyInfoType.REMARKS.name().equalsIgnoreCase(type)){
			//修改备注
			modifyRemark();
			modifyTitle("修改备注");
		}
	}
	
	private void modifyTitle(String text){
		TextView titleTextView = (TextView)findViewById(R.id.shp_modify_my_card_title);
		titleTextView.setText(text);
	}


	private void initBackBtn() {
		TextView returnTextView = (TextView) findViewById(R.id.return_btn);
		returnTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the back key's ACTION_DOWN, but still forwards the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

	/**
	 * Always finishes. RESULT_OK and the intent carrying the user are set only on success;
	 * otherwise the caller gets the activity's default result.
	 */
	private void enterShpMyCardActivity(ShpUser user,boolean isModifysucceed) {
		Intent intent = new Intent(this, MeInformationActivity.class);
		intent.putExtra("user",user);
		if(isModifysucceed){
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 修改备注
	 */
	private void modifyRemark(){
		// One limit is shared by the length filter, the initial counter and the EditTextWatcher,
		// so changing it here keeps all three in step.
		int maxCount = 100;
		RelativeLayout qqWeiXinRemarkRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_qq_weixin_remark_rl);
		RelativeLayout mobileEmailRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_mobile_email_rl);
		TbcTextView postBtn = (TbcTextView)findViewById(R.id.shp_modify_my_card_post_btn);
		// Remark is the only type that uses the multi-line area; every other type shows the
		// single-line area.
		qqWeiXinRemarkRl.setVisibility(View.VISIBLE);
		mobileEmailRl.setVisibility(View.GONE);
		final EditTextWithClear qqWeiXinRemarkEditText = (EditTextWithClear)findViewById(R.id.shp_modify_my_card_edittext_qq_weixin_remark);
		TextView wordCountTextView = (TextView)findViewById(R.id.shp_modify_my_card_tv_word_count);
		
		qqWeiXinRemarkEditText.setMinLines(8);
		qqWeiXinRemarkEditText.setHint("输入备注");
		//如果用户有自己的备注，返回后显示
		if(StringUtils.isNotBlank(mOriginalValue)){
			qqWeiXinRemarkEditText.setText(mOriginalValue);
		}
		
		// The length filter caps input at 100 characters, and the counter starts from what the
		// remark already filled in leaves of that limit.
		qqWeiXinRemarkEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
		// Remaining characters. For example, a 30-character original remark shows 70.
		wordCountTextView.setText(""+(maxCount - qqWeiXinRemarkEditText.getText().length()));
		qqWeiXinRemarkEditText.addTextChangedListener(new EditTextWatcher(maxCount));
		postBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String content = qqWeiXinRemarkEditText.getText().toString().trim();
				// The comparison uses the trimmed text. With an original value of "abc", typing
				// "abc  " counts as unchanged and only closes the screen.
				if(!content.equals(mOriginalValue)){
					user.setRemark(content);
					new updateUserDetailAsyncTask(MeModifyInformationActivity.this).execute();
				}else{
					finish();
				}
			}
			
		});
	}

	/**
	 * Uses the single-line area and stores the trimmed text through setWechat with no format
	 * check, unlike email and mobile.
	 */
	private void modifyWeixin(){
		RelativeLayout qqWeiXinRemarkRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_qq_weixin_remark_rl);
		RelativeLayout mobileEmailRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_mobile_email_rl);
		TbcTextView postBtn = (TbcTextView)findViewById(R.id.shp_modify_my_card_post_btn);
		qqWeiXinRemarkRl.setVisibility(View.GONE);
		mobileEmailRl.setVisibility(View.VISIBLE);
		final EditTextWithClear mobileEmailEditText = (EditTextWithClear)findViewById(R.id.shp_modify_my_card_edittext_mobile_email);
		
		mobileEmailEditText.setMinLines(1);
		mobileEmailEditText.setHint("输入微信号");
		//如果用户有自己的微信号，返回后显示
		if(StringUtils.isNotBlank(mOriginalValue)){
			mobileEmailEditText.setText(mOriginalValue);
		}
		postBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String content = mobileEmailEditText.getText().toString().trim();
				if(!content.equals(mOriginalValue)){
					user.setWechat(content);
					new updateUserDetailAsyncTask(MeModifyInformationActivity.this).execute();
				}else{
					finish();
				}
			}
			
		});
	}
	
	/**
	 * Same flow as modifyWeixin, but the value goes to setQq, also without a format check.
	 */
	private void modifyQQ(){
		RelativeLayout qqWeiXinRemarkRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_qq_weixin_remark_rl);
		RelativeLayout mobileEmailRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_mobile_email_rl);
		TbcTextView postBtn = (TbcTextView)findViewById(R.id.shp_modify_my_card_post_btn);
		qqWeiXinRemarkRl.setVisibility(View.GONE);
		mobileEmailRl.setVisibility(View.VISIBLE);
		final EditTextWithClear mobileEmailEditText = (EditTextWithClear)findViewById(R.id.shp_modify_my_card_edittext_mobile_email);
		
		mobileEmailEditText.setMinLines(1);
		mobileEmailEditText.setHint("输入QQ号");
		//如果用户有自己的QQ号，返回后显示
		if(StringUtils.isNotBlank(mOriginalValue)){
			mobileEmailEditText.setText(mOriginalValue);
		}
		postBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String content = mobileEmailEditText.getText().toString().trim();
				if(!content.equals(mOriginalValue)){
					user.setQq(content);
					new updateUserDetailAsyncTask(MeModifyInformationActivity.this).execute();
				}else{
					finish();
				}
			}
			
		});
	}
	
	
	/**
	 * 修改邮箱
	 */
	private void modifyEmail(){
		RelativeLayout qqWeiXinRemarkRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_qq_weixin_remark_rl);
		RelativeLayout mobileEmailRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_mobile_email_rl);
		TbcTextView postBtn = (TbcTextView)findViewById(R.id.shp_modify_my_card_post_btn);
		qqWeiXinRemarkRl.setVisibility(View.GONE);
		mobileEmailRl.setVisibility(View.VISIBLE);
		final EditTextWithClear mobileEmailEditText = (EditTextWithClear)findViewById(R.id.shp_modify_my_card_edittext_mobile_email);
		
		mobileEmailEditText.setMinLines(1);
		mobileEmailEditText.setHint("输入邮箱地址");
		//如果用户有自己的邮箱，返回后显示
		if(StringUtils.isNotBlank(mOriginalValue)){
			mobileEmailEditText.setText(mOriginalValue);
		}
		postBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String mobileEmailString = mobileEmailEditText.getText().toString().trim();
				if(!mobileEmailString.equals(mOriginalValue)){
					// The format is checked only when the value changed. Invalid input shows a
					// toast and keeps the screen open so the user can correct it.
					if(!ShpUtil.checkEmail(mobileEmailString)){
						ActivityUtils.showShortMessage("邮箱格式不正确");
					}else{
						user.setEmail(mobileEmailString);
						new updateUserDetailAsyncTask(MeModifyInformationActivity.this).execute();
					}
				}else{
					finish();
				}
			}
			
		});
	}

	/**
	 * 修改手机
	 */
	public void modifyMobile() {
		RelativeLayout qqRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_qq_weixin_remark_rl);
		RelativeLayout mobileRl = (RelativeLayout)findViewById(R.id.shp_modify_my_card_edittext_mobile_email_rl);
		TbcTextView postBtn = (TbcTextView)findViewById(R.id.shp_modify_my_card_post_btn);
		qqRl.setVisibility(View.GONE);
		mobileRl.setVisibility(View.VISIBLE);
		final EditTextWithClear mobileEditText = (EditTextWithClear)findViewById(R.id.shp_modify_my_card_edittext_mobile_email);
		// Unlike the other single-line types, setMinLines is not called here, so the field keeps
		// whatever the layout last set.
		mobileEditText.setHint("输入手机号码");
		if(StringUtils.isNotBlank(mOriginalValue)){
			mobileEditText.setText(mOriginalValue);
		}
		postBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String mobileString = mobileEditText.getText().toString().trim();
				if(!mobileString.equals(mOriginalValue)){
					// Like the email branch, a malformed number leaves the user unchanged and the
					// screen open.
					if(!ShpUtil.isMobileNubmer(mobileString)){
						ActivityUtils.showShortMessage("手机号码格式不正确");
					}else{
						user.setMobile(mobileString);
						new updateUserDetailAsyncTask(MeModifyInformationActivity.this).execute();
					}
				}else{
					finish();
				}
			}
			
		});
	}

	/**
	 * Sends the mutated user to ShpService.updateUserDetail off the UI thread and reports success
	 * as a Boolean to onPostExecute.
	 */
	private class updateUserDetailAsyncTask extends
			ProgressAsyncTask<Void, Void, Boolean> {

		public updateUserDetailAsyncTask(Activity context) {
			super(context);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Success means only that updateUserDetail returned without throwing. Any exception is
			// logged and turns the result to false.
			boolean isModifysucceed = true;
			try {
				ShpService service = ServiceManager
						.getService(ShpService.class);
				service.updateUserDetail(user);
			} catch (Exception e) {
				LoggerUtils.error("修改个人信息失败，接口为：" + "updateUserDetail",e);
				isModifysucceed = false;
			}
			return isModifysucceed;
		}
		
		@Override
		protected void onPostExecute(Boolean isModifysucceed) {
			super.onPostExecute(isModifysucceed);
			String msg = "";
			if (isModifysucceed) {
				msg = "修改个人信息成功";
			} else {
				msg = "修改个人信息失败";
			}
			// Runs on the UI thread. The local user already holds the new value even after a
			// failure, but only a success sets RESULT_OK for the caller.
			enterShpMyCardActivity(user,isModifysucceed);
			ActivityUtils.showShortMessage(msg);
		}
	
	}
	
	/**
	 * Keeps the remaining-character counter current. Only afterTextChanged does work.
	 */
	private class EditTextWatcher implements TextWatcher{

		private int maxCount;
		
		public EditTextWatcher (int maxCount){
			this.maxCount = maxCount;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The remaining count comes from the edited text. For example, 42 characters with a
			// limit of 100 shows 58.
			int leftLength = maxCount - s.length();
			TextView wordCount = (TextView)findViewById(R.id.shp_modify_my_card_tv_word_count);
			wordCount.setText(""+leftLength);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	}
}
