package com.wk.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wk.game.util.FtnnRes;

public class DialogActivity extends Activity{
	private TextView mContinueDownload;//继续下载按钮
	private TextView mCancelDownload;//取消下载按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FtnnRes.RLayout("wk_activity_dialog"));
		mContinueDownload =(TextView) findViewById(FtnnRes.RId("tv_text_yes"));
		mCancelDownload =(TextView) findViewById(FtnnRes.RId("tv_text_no"));
		initView();
	
		
	
	}
	private void initView(){
		
		//停止下载服务并关闭页面
		mContinueDownload.setOnClickListener(new StopServiceClickListener(this));
		//取消下载
		mCancelDownload.setOnClickListener(new FinishClickListener(this));
		
	}

}
