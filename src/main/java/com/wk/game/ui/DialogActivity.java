/*
 * Confirmation dialog shown during an update download. The yes button stops UpdateService's
 * download and the service; the no button only closes the dialog.
 */
package com.wk.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wk.game.util.FtnnRes;

public class DialogActivity extends Activity{
	private TextView mStopDownload;//停止下载按钮
	private TextView mKeepDownload;//继续下载按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FtnnRes.RLayout("wk_activity_dialog"));
		mStopDownload =findViewById(FtnnRes.RId("tv_text_yes"));
		mKeepDownload =findViewById(FtnnRes.RId("tv_text_no"));
		// initView must run after both buttons are looked up, because it attaches listeners to
		// them.
		initView();
	
		
	
	}
	private void initView(){
		
		//停止下载服务并关闭页面
		mStopDownload.setOnClickListener(new StopServiceClickListener(this));
		//关闭页面,继续下载
		mKeepDownload.setOnClickListener(new FinishClickListener(this));
		
	}

}
