/*
 * Share screen that fills two list views with the same ten blank Device objects and switches from
 * the image list to the plain-text list when an image row is tapped. That tap also shows the share
 * icon and the bottom panel. The share icon opens a non-cancelable custom dialog whose built-in
 * buttons are hidden, and a tap on the bottom panel hides it.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.adapter.ButtonListAdapter;
import com.priviren.newwifijd.widget.adapter.ImageListAdapter;
import com.priviren.newwifijd.widget.expand.DialogBuilder;
import com.priviren.newwifijd.widget.expand.TimedDialog;
import com.priviren.xcloud.model.Device;

import java.util.ArrayList;
import java.util.List;

public class ShareRouterActivity extends BaseNewWiFiJDActivity implements
View.OnClickListener,AdapterView.OnItemClickListener{

	private ListView listViewTop,listViewBottom;
	private ImageListAdapter topAdapter;
	private ButtonListAdapter bottomAdapter;
	private List itemList=new ArrayList();
	private View bottomPanel;
	TimedDialog dialog;
	/**
	 * Starts true, so the first switch to the text list also shows the bottom panel.
	 */
	private boolean panelVisible=true;
	private ImageView topIcon,shareIcon;
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.shareicon:
			// The dialog content comes from its own layout: the cancel text dismisses through its
			// listener, and the OK text gets a separate listener.
			RelativeLayout layout=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.share_to_net_layout, null);
			layout.findViewById(R.id.btnCreate);
			TextView btnCancle=(TextView)layout.findViewById(R.id.btncancle);
			btnCancle.setOnClickListener(new ShareRouterDismissListener(this));
			TextView btnOK=(TextView)layout.findViewById(R.id.btnOk);
			btnOK.setOnClickListener(new ShareRouterNoOpListener(this));
				
			DialogBuilder builder2=new DialogBuilder(this);
			builder2.setCustomView(layout);
			dialog=builder2.create();
			// Back cannot dismiss the dialog, and the builder's own negative and positive buttons
			// are hidden before showTimed, which leaves only the texts in the custom view.
			dialog.setCancelable(false);
			if(dialog!=null)
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
			if(dialog!=null)
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
			dialog.showTimed(null);
			
			
			break;
		case R.id.bottom_panel://关闭分享页面
			bottomPanel.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.share_router_layout);
		super.onCreate(savedInstanceState);
		titleText.setText(R.string.title_router_share);
		listViewTop=(ListView)this.findViewById(R.id.listView_image);
		listViewTop.setOnItemClickListener(this);
		topAdapter=new ImageListAdapter(this.getApplicationContext(), itemList);
		// Ten new Device objects go into one list that both adapters share, so both lists show the
		// same ten rows.
		Device d1=new Device();
		Device d2=new Device();
		Device d3=new Device();
		Device d4=new Device();
		Device d5=new Device();
		Device d6=new Device();
		Device d7=new Device();
		Device d8=new Device();
		Device d9=new Device();
		Device d10=new Device();
		
		itemList.add(d1);
		itemList.add(d2);
		itemList.add(d3);
		itemList.add(d4);
		itemList.add(d5);
		itemList.add(d6);
		itemList.add(d7);
		itemList.add(d8);
		itemList.add(d9);
		itemList.add(d10);
		
		listViewTop.setAdapter(topAdapter);
		
		listViewBottom = (ListView) this.findViewById(R.id.listView_plainText);
		bottomAdapter=new ButtonListAdapter(this.getApplicationContext(), itemList);
		listViewBottom.setAdapter(bottomAdapter);
		
		topIcon=(ImageView)this.findViewById(R.id.shareImage);
		shareIcon=(ImageView)this.findViewById(R.id.shareicon);
		shareIcon.setOnClickListener(this);
		bottomPanel=this.findViewById(R.id.bottom_panel);
		bottomPanel.setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		switch (parent.getId()) 
		{
			// Tapping any image row switches to the text list and the share icon; the position is
			// not used.
			case R.id.listView_image:
				//视图转换
				listViewTop.setVisibility(View.GONE);
				listViewBottom.setVisibility(View.VISIBLE);
				topIcon.setVisibility(View.GONE);
				shareIcon.setVisibility(View.VISIBLE);
				if(panelVisible)
				bottomPanel.setVisibility(View.VISIBLE);
				
				break;

			default:
				break;
		}
	}

}
