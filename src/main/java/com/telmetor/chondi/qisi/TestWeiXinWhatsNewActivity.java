/*
 * Swipeable intro screen with page-indicator dots that gates entry to Main. At start it reads the
 * saved activation flag and coin balance, asks the AppConnect SDK for the point amount, and on a
 * worker thread POSTs to a URL from resources, keeping the reply in isSwith while a progress
 * dialog blocks the UI. If the reply is "1", a Handler changes the background and the start button
 * opens Main. Otherwise the start button shakes the layout and shows a dialog that leads to the ad
 * offers for earning points. GetAmountResponse either stores a balance below NEED_COIN or spends
 * NEED_COIN.
 */
package com.telmetor.chondi.qisi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chen.weixin.test.MyScrollLayout;
import com.chen.weixin.test.OnViewChangeListener;
import com.datouniao.AdPublisher.AppConnect;
import com.datouniao.AdPublisher.GetAmountNotifier;
import com.datouniao.AdPublisher.SpendNotifier;
import com.nd.dianjin.DianJinPlatform;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

   public class TestWeiXinWhatsNewActivity extends Activity implements OnViewChangeListener,Runnable,GetAmountNotifier, SpendNotifier {  
   	  
      private MyScrollLayout mScrollLayout;  
      private ImageView[] imgs;  
   	  private AppConnect appConnectInstance;
      private LinearLayout pointLLayout;  
      private int count,currentItem;  
      private Button startBtn;  
      private LinearLayout animLayout;  
      private LinearLayout leftLayout;  
      private LinearLayout rightLayout;  
      private RelativeLayout rl;
      private RelativeLayout mainRLayout;
      private RelativeLayout ll;
      /**
       * Stays "" until run() stores the server reply. "1" unlocks Main, and a null or empty reply
       * becomes "9".
       */
      private String isSwith = "";
      private ProgressDialog pd;
      private SharedPreferences sp;
      private boolean isAct;
      private float coin;
      /**
       * Points needed to activate, used both in the dialog text and in GetAmountResponse.
       */
      private int NEED_COIN = 6;
      /** Called when the activity is first created. */  
      @Override  
      public void onCreate(Bundle savedInstanceState) {  
          super.onCreate(savedInstanceState);  
          Window window = getWindow();  
          // Requested before setContentView, which Android requires.
          requestWindowFeature(Window.FEATURE_NO_TITLE);  
          window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
          setContentView(R.layout.shan);
          DianJinPlatform.initialize(this, 0, "YOUR_APP_KEY");
          sp =getSharedPreferences("data",Context.MODE_PRIVATE);
          appConnectInstance = AppConnect.getInstance(this);
          isAct = sp.getBoolean("isAct",false);
          // The result arrives later through GetAmountResponse or GetAmountResponseFailed, which
          // this class implements.
          appConnectInstance.GetAmount(this);
          coin = sp.getFloat("coin",0);
          initView();  
          // Indeterminate and not cancelable, so the screen waits until run() dismisses it.
          pd=ProgressDialog.show(this, "请稍后...", "程序正在加载...", true, false);
          Thread t = new Thread(this);
          t.start();
      }  
   
      private void initView(){  
    	  ll = findViewById(R.id.ll);
    	  rl = findViewById(R.id.rl);      	   
          // initView runs before the worker thread starts, so isSwith is still "" here. When the
          // reply is "1", the background is set later through the Handler.
          if(isSwith.equals("1")){                 	  
              	rl.setBackgroundResource(R.drawable.jia);
          }
          mScrollLayout = findViewById(R.id.ScrollLayout);  
          pointLLayout = findViewById(R.id.llayout);  
          startBtn = findViewById(R.id.startBtn);  
          startBtn.setOnClickListener(onClick);  
          animLayout = findViewById(R.id.animLayout);  
          leftLayout = findViewById(R.id.leftLayout);  
          rightLayout = findViewById(R.id.rightLayout);  
          // One dot per page. pointLLayout must have at least as many ImageView children as the
          // scroll layout has pages, or the loop fails.
          count = mScrollLayout.getChildCount();  
          imgs = new ImageView[count];   
          for (int i = 0; i < count; i++) {  
              imgs[i] = (ImageView) pointLLayout.getChildAt(i);  
              imgs[i].setEnabled(true);  
              imgs[i].setTag(Integer.valueOf(i));  
          }  
          
          // A disabled dot marks the current page, so the first page starts disabled.
          currentItem = 0;  
          imgs[currentItem].setEnabled(false);  
          mScrollLayout.SetOnViewChangeListener(this);  
      }  
   
      public void OnViewChange(int position) {  
          setcurrentPoint(position);  
      }  
   
      private void setcurrentPoint(int position){  
          // Out-of-range positions and the current page are ignored. With 3 pages, position 3 or
          // -1 changes nothing.
          if (position < 0 || position > count - 1 || currentItem == position) {  
              return;  
          }      
          // The old dot is re-enabled before the new one is disabled, keeping exactly one disabled
          // dot.
          imgs[currentItem].setEnabled(true);  
          imgs[position].setEnabled(false);   
          currentItem = position;  
      }  
      /**
       * run() works off the main thread, so the background change is posted here to run on the
       * main thread.
       */
      private Handler handler=new Handler(){
      	public void handleMessage(Message msg) {       		
      		rl.setBackgroundResource(R.drawable.jia);
      	};
      };  
      private View.OnClickListener onClick = new View.OnClickListener() {  
          public void onClick(View v) {  
              switch (v.getId()) { 
              case R.id.startBtn:
					
              if (isSwith.equals("1")) {  
            	  // The activity finishes after starting Main, so back from Main does not return
            	  // here.
            	  Intent theMain = new Intent(TestWeiXinWhatsNewActivity.this,Main.class);
            	  startActivity(theMain);
            	  TestWeiXinWhatsNewActivity.this.finish();
              }else{                  

                  Animation shakeAnim = AnimationUtils.loadAnimation(TestWeiXinWhatsNewActivity.this, R.anim.shake_y); 
                  ll.startAnimation(shakeAnim);
                  // The dialog uses the values stored in preferences now. The GetAmount request
                  // sent next can only update them later through GetAmountResponse.
                  isAct = sp.getBoolean("isAct",false); 
                  coin = sp.getFloat("coin",0);                
				  appConnectInstance.GetAmount(TestWeiXinWhatsNewActivity.this);
				  AlertDialog.Builder builder = new AlertDialog.Builder(TestWeiXinWhatsNewActivity.this);
				  builder.setTitle("温馨提示");
				  builder.setMessage("      请先激活，永久开启手机定位功能只需要"+NEED_COIN+"个积分，你当前的积分余额为"
						  +coin%NEED_COIN+"，可通过下载安装精品应用免费获得积分！");
				  builder.setPositiveButton("免费获取积分",new DialogInterface.OnClickListener(){
				        public void onClick(DialogInterface dialog, int which) {
				           appConnectInstance.ShowAdsOffers();
				        }
				      });  
				   builder.create().show();
                  }   
                  
                  break;  
              }  
          }  
      };
  	
  	@Override  
      public boolean onKeyDown(int keyCode, KeyEvent event) {    
          if (keyCode == KeyEvent.KEYCODE_BACK) {
          	AlertDialog.Builder builder =new AlertDialog.Builder(this);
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
						DianJinPlatform.showOfferWall(TestWeiXinWhatsNewActivity.this, DianJinPlatform.Oriention.PORTRAIT);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
              return true;  
          } else {  
              return super.onKeyDown(keyCode, event);  
          }  
      } 
  	@Override
  	protected void onResume() {
  		isAct = sp.getBoolean("isAct",false); 
      	// An activated user skips the point refresh on every resume.
      	if(!isAct){
      		appConnectInstance.GetAmount(this);
      	}  	
  		super.onResume();
  	}
  	public void GetAmountResponse(String message, float amount) {
  		// A zero or negative amount changes nothing. For example, an amount of 4 is stored with
  		// isAct false, and an amount of 7 requests spending 6.
  		if(amount>0){
  			if(amount<NEED_COIN){
  				SharedPreferences.Editor editor = sp.edit();
  				editor.putBoolean("isAct",false);
  				editor.putFloat("coin",amount);
  				editor.commit();
  			}else{
  				appConnectInstance.SpendAmount(NEED_COIN, this);
  			}		
  		}		
  	}
  	
  	public void GetAmountResponseFailed(String message) {
  		
  	}
  	@Override
  	public void GetSpendResponse(String message,float amount) {
  		
  	}
  	@Override
  	public void GetSpendResponseFailed(String message) {
  		
  	}

	@Override
	public void run() {
		// The resource string holds the URL with &amp; escapes, which are turned back into &
		// first. This runs on the worker thread because it does network I/O.
		isSwith = getServiceDate(getResources().getString(R.string.swith_url).replaceAll("&amp;", "&"));
		 // Maps a missing reply to "9", so the equals check below never sees null.
		 if (isSwith == null || "".equals(isSwith)) {
				isSwith = "9";
			}
        if(isSwith.equals("1")){
        	handler.sendEmptyMessage(0);
        }
		// Dismissed whatever the reply, which releases the loading dialog from onCreate.
		pd.dismiss();
	}
	
	public String getServiceDate(String url){
		// Returned unchanged as "" for a non-200 status, a null entity, or any exception, which
		// run() then turns into "9".
		String data = "";		
		HttpClient client=new DefaultHttpClient();		 
		 try {   
			 // A POST with no request body. An invalid URL throws here and is caught below.
			 HttpPost request=new HttpPost(new URI(url));
			 HttpResponse respones=client.execute(request);

			 if (respones.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {  
				HttpEntity entity = respones.getEntity();
				if(entity != null){
					data = EntityUtils.toString(entity);
				}    
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return data;
	}
}
