/*
 * Demonstrates the DianJin offer-wall SDK on one screen. It initializes the platform and registers
 * listeners for activation rewards and offer-wall start/end, then builds a coloured banner.
 * Buttons open the offer wall, fetch the balance and spend an amount typed by the user. Each
 * server call answers through a listener whose response code chooses the toast or text shown. The
 * back key asks for confirmation before finishing and killing the process, and onDestroy releases
 * the platform.
 */
package com.nd.dianjin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.webservice.WebServiceListener;
import com.telmetor.chondi.qisi.R;

public class DianJinDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed ahead of every other DianJinPlatform call in this method.
		DianJinPlatform.initialize(this, 0, "YOUR_APP_KEY");
		DianJinPlatform.setAppActivatedListener(new AppActivatedListener(){

			@Override
			public void onAppActivatedResponse(int code, Float data) {
				// Code 7 carries the reward amount, so code 7 with data 5.0 toasts "奖励M币:5.0".
				// Code 8 always reports zero, and any other code is shown as an error.
				switch (code) {
				case 7:
					Toast.makeText(DianJinDemo.this, "奖励M币:" + data, Toast.LENGTH_SHORT).show();
					break;
				case 8:
					Toast.makeText(DianJinDemo.this, "奖励M币:0", Toast.LENGTH_SHORT).show();	
					break;
				default:
					Toast.makeText(DianJinDemo.this, "奖励M币:ERROR", Toast.LENGTH_SHORT).show();
					break;
				}
				
			}
			
		});
		setContentView(R.layout.main);
		LinearLayout bannerContainer = findViewById(R.anim.shake_y);
		BannerColorConfig bannerColorConfig=new BannerColorConfig();
        bannerColorConfig.setBackgroundColor(Color.BLUE);
        bannerColorConfig.setDetailColor(Color.WHITE);
        bannerColorConfig.setNameColor(Color.WHITE);
        bannerColorConfig.setRewardColor(Color.WHITE);
		// The banner takes the colours set on bannerColorConfig just above and pushes in from the
		// left.
		OfferBanner bannerLayout = new OfferBanner(this, 10000, OfferBanner.AnimationType.ANIMATION_PUSHLEFT,bannerColorConfig);
		bannerContainer.addView(bannerLayout);
		// Final so that the balance listener below can write into it after the asynchronous reply.
		final TextView showMsg=findViewById(R.anim.translate_right);
		
		Button earnMoney = findViewById(R.anim.zoom_out_exit);
		earnMoney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DianJinPlatform.showOfferWall(DianJinDemo.this, DianJinPlatform.Oriention.SENSOR);
			}
			
		});
		
		DianJinPlatform.setOfferWallStateListener(new OfferWallStateListener() {
			
			@Override
			public void onOfferWallState(int responseCode) {
				// Only 1 (start) and 0 (end) give a toast, and other codes are ignored without
				// feedback.
				switch (responseCode) {
				case 1:
					Toast.makeText(DianJinDemo.this, "推广墙开始", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(DianJinDemo.this, "推广墙结束", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
		
		Button getBalance = findViewById(R.anim.zoom_out_enter);
		getBalance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DianJinPlatform.getBalance(DianJinDemo.this, new WebServiceListener<Float>() {

					@Override
					public void onResponse(int responseCode, Float t) {
						// -1 means failure and 0 means success. For example, code 0 with t 12.5
						// sets the text to "当前余额：12.5", and any other code is toasted with its
						// number.
						switch (responseCode) {
						case -1:
							Toast.makeText(DianJinDemo.this, "获取余额失败", Toast.LENGTH_SHORT).show();
							break;
						case 0:
							showMsg.setText("当前余额："+t);
							break;
						default:
							Toast.makeText(DianJinDemo.this, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
							break;
						}
					}
					
				});
			}
		});
		
		
		
        // Final because the consume click listener reads it later.
        final EditText money=findViewById(2130968585);
		Button consume= findViewById(2130968587);
		
		consume.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) { 
					String originMoneyData = String.valueOf(money.getText());                                     
					// An empty field skips parsing and the server call and goes to the warning in
					// the else branch.
					if(!originMoneyData.equals(""))
					{
						float moneyTotal;
						// Float.parseFloat trims surrounding whitespace, so " 12 " becomes 12.0.
						// Text that is all spaces passes the empty check above but fails here. It
						// then toasts and returns, so consume is never called.
						try {
							moneyTotal = Float.parseFloat(originMoneyData);
						} catch (NumberFormatException e) {
							Toast.makeText(DianJinDemo.this, "消费金额无效", Toast.LENGTH_SHORT).show();
							return;
						}
						DianJinPlatform.consume(DianJinDemo.this, moneyTotal, new WebServiceListener<Integer>() {

							@Override
							public void onResponse(int responseCode, Integer t) {
								// 0 is success, and t is the consume action number shown to the
								// user. Each of 6001 to 6006 maps to its own message, such as 6002
								// for insufficient balance and 6004 for a duplicate order number.
								// Any other code falls to the generic toast.
								switch (responseCode) {
								case 6001:
									Toast.makeText(DianJinDemo.this, "支付请求失败", Toast.LENGTH_SHORT).show();
									break;
								case 0:
									Toast.makeText(DianJinDemo.this, "消费成功消费动作号为:"+t, Toast.LENGTH_SHORT).show();
									break;
								case 6005:
									Toast.makeText(DianJinDemo.this, "一次性交易金额超过最大限定金额", Toast.LENGTH_SHORT).show();
									break;
								case 6006:
									Toast.makeText(DianJinDemo.this, "不存在该类型的消费动作ID", Toast.LENGTH_SHORT).show();
									break;
								case 6003:
									Toast.makeText(DianJinDemo.this, "账号不存在", Toast.LENGTH_SHORT).show();
									break;
								case 6002:
									Toast.makeText(DianJinDemo.this, "余额不足", Toast.LENGTH_SHORT).show();
									break;
								case 6004:
									Toast.makeText(DianJinDemo.this, "订单号重复", Toast.LENGTH_SHORT).show();
									break;
								default:
									Toast.makeText(DianJinDemo.this, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
									break;
								}
							}
							
						});
					}
					else
					{
						Toast.makeText(DianJinDemo.this, "消费金额或者消费act为空", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Returning true consumes the back key, so the activity only closes through the dialog.
		// setCancelable(false) forces a choice of one of the two buttons.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this).setTitle("点金Demo").setMessage("是否确认退出点金Demo?").setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// finish() is followed by killing this app's own process, so nothing in it
					// keeps running after confirmation.
					DianJinDemo.this.finish();
					android.os.Process.killProcess(android.os.Process.myPid()); 
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					
				}
			}).show();
			return true;
		}
		// All other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// The platform is released before the superclass teardown runs.
		DianJinPlatform.destroy();
		super.onDestroy();
	}

	
}
