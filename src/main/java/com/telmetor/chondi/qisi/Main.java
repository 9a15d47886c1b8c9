/*
 * Shows a full-screen percentage that a background thread raises from 20 to 100, one step every
 * two seconds. The thread and the main-thread Handler share the num field, and the Handler alone
 * touches the views. At 100 a success image toast appears and the layout background changes. The
 * back key offers exit, the DianJin offer wall, or cancel.
 */
package com.telmetor.chondi.qisi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;

public class Main extends Activity implements Runnable{
	private LinearLayout ll;
	private TextView tv;
	/**
	 * Starting value of the counter. Only the worker thread changes it, and the Handler reads it
	 * for display.
	 */
	private int num=20;
	private Thread t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   // A window feature has to be requested before setContentView, so this order must stay.
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
		   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		ll=findViewById(R.id.ll);
		MyToast.myToastShow(this, R.drawable.begin,Toast.LENGTH_SHORT);
		tv=findViewById(R.id.tv);
		// The worker runs run() below, and it is kept so onDestroy can interrupt it.
		t=new Thread(this);
		t.start();
	}

	@Override
	protected void onDestroy() {
		// The interrupt wakes the sleep in run(), which then returns and ends the thread.
		t.interrupt();
		super.onDestroy();
	}


	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Both branches show the percentage. Only when num reaches 100 does it also show the
			// success toast and the new background.
			if(num<100){
			tv.setText("正在充电"+num+"%");
		}else{
			tv.setText("正在充电"+num+"%");	
				MyToast.myToastShow(Main.this, R.drawable.success,Toast.LENGTH_LONG);
				ll.setBackgroundResource(R.drawable.man);
			}     
		};
	};
		@Override
		public void run() {
			// Each pass increments before posting, so the first value shown is 21. It takes 80
			// passes of about 2 s each, roughly 160 s, to reach 100.
			while(num<100){
				num++;
				handler.sendEmptyMessage(0); 
				 try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					// An interrupt, as sent from onDestroy, ends the loop at once.
					return;
				}
			}
		}
		@Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
	        if (keyCode == KeyEvent.KEYCODE_BACK) { 
	        	final AlertDialog.Builder builder =new AlertDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setIcon(R.drawable.icon);
				builder.setMessage("是否确定退出?");
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {		
						System.exit(0);
					}
				});
				builder.setNeutralButton("推荐",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DianJinPlatform.showOfferWall(Main.this,DianJinPlatform.Oriention.PORTRAIT);
					}
				});
				// A null listener means the button just closes the dialog.
				builder.setNegativeButton("取消", null);
				builder.create().show();
	            return true; 
	        } else { 
	            return super.onKeyDown(keyCode, event); 
	        } 
	    }
	}
