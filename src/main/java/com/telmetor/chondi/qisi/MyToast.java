package com.telmetor.chondi.qisi;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MyToast {
	/**
	 * Shows a toast that holds only the image img, centered with a y offset of 25. duration
	 * takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void myToastShow(Context context,int img,int duration) {           
		   //以下实现自定义布局的土司效果  
		   Toast toast=new Toast(context);  
		   toast.setDuration(duration);//设置显示时间  
		   toast.setGravity(Gravity.CENTER,0,25);//居中  
		     
		   LinearLayout linearLayout=new LinearLayout(context);  
		   linearLayout.setOrientation(LinearLayout.HORIZONTAL);  
		   linearLayout.setGravity(Gravity.CENTER_VERTICAL);  
		     
		   ImageView imageView=new ImageView(context);  
		   imageView.setImageResource(img);  
		   linearLayout.addView(imageView);  
		     
		   toast.setView(linearLayout);      
		   toast.show();  
		}  
}
