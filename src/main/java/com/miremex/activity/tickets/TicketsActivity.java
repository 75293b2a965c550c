/*
 * Shows the ticket screen for the current show, with buttons that open its online-ticket, Facebook
 * and Twitter URLs through MTASUtility.openIntentForUrl. The layout is set before the parent's
 * onCreate runs. All three URLs are read from the current show in GlobalVariables at click time,
 * so a show must already be selected.
 */
package com.miremex.activity.tickets;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.facebook.Facebook;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;

public class TicketsActivity extends HomeTicketsParentActivity implements View.OnClickListener{
	
	private Button btnBuyTicketsOnline;
	private ViewGroup btnLinkToFacebook;
	private ViewGroup btnLinkToTwitter;
	private Facebook facebook;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tickets);
		super.onCreate(savedInstanceState);
		/*
		 * Setting bottom menu button color to show that this is the parent screen of the currently loaded activity.
		 */
		super.setSelectedMenuIndex(MtasConstants.MENU_TICKETS);
		/*
		 * Setting screen header title.
		 */
		this.doHeaderSettings();
		
		btnBuyTicketsOnline = (Button) findViewById(R.id.btnBuyTicketsOnline);
		btnLinkToFacebook = (ViewGroup) findViewById(R.id.btnLinkToFacebook);
		btnLinkToTwitter = (ViewGroup) findViewById(R.id.btnLinkToTwitter);
		
		btnBuyTicketsOnline.setOnClickListener(this);
		btnLinkToFacebook.setOnClickListener(this);
		btnLinkToTwitter.setOnClickListener(this);
	}

	/**
	 * Setting screen header title.
	 */
	private  void doHeaderSettings(){
		TextView txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText(R.string.menu_tickets);
		// The header's left button is hidden, as on the shows screen.
		findViewById(R.id.btnHeaderL).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view ID; the ticket link passes a null label where the social
		// links pass Facebook or Twitter, and all three pass true and MENU_TICKETS.
		if(v.getId() ==  R.id.btnBuyTicketsOnline){
			MTASUtility.openIntentForUrl(this, GlobalVariables.getCurrShow(this).getOnlineticketurl(), null, true, MtasConstants.MENU_TICKETS);
		}
		else if(v.getId() ==  R.id.btnLinkToFacebook){
			MTASUtility.openIntentForUrl(this, GlobalVariables.getCurrShow(this).getFacebookurl(), "Facebook", true, MtasConstants.MENU_TICKETS);
		}
		else if(v.getId() ==  R.id.btnLinkToTwitter){
			MTASUtility.openIntentForUrl(this, GlobalVariables.getCurrShow(this).getTwitterurl(), "Twitter", true, MtasConstants.MENU_TICKETS);
		}
	}

}
