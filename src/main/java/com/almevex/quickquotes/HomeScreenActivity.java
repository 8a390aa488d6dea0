/*
 * Shows a live list of rate lines for one selected group and refreshes it about once a second.
 * onCreate fetches the group names on a background thread, picks the current group and starts
 * runner. On each tick runner launches DownloadWebPageTask, whose onPostExecute moves the shown
 * lines into previousValuesList before filling valuesList, so RatesAdapter can colour each row red
 * or blue against the prior tick. Group changes come from the group dialog (GroupAdapter) or from
 * horizontal swipes seen by SwipeDetector, and both clear the two lists so colouring starts
 * afresh. The buttons save or copy the last raw text, open other screens or log out, removing
 * runner from hand before the activity finishes.
 */
package com.almevex.quickquotes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeScreenActivity extends Activity {

	public static final int CAP_MENU = Menu.FIRST + 1;
  public static final int REMOVE_MENU = Menu.FIRST + 2;
  private static RatesAdapter adapter;
  /**
   * Rows shown now; RatesAdapter holds this same list object, so clear and addAll here change what
   * the ListView shows once notifyDataSetChanged runs.
   */
  private static List<String> valuesList = new ArrayList<String>();
  /**
   * Rows from the previous refresh, compared position by position with valuesList to pick row
   * colours; emptying it makes every row white on black for the next tick.
   */
  private static List<String> previousValuesList = new ArrayList<String>();
  /**
   * Last processed response text from DownloadWebPageTask, which the save and SMS buttons copy as
   * is.
   */
  private static String currentData = "";
  private static ListView listView;
  /**
   * Seconds between refreshes; runner multiplies it by 1000 for postDelayed, so 1 gives a
   * one-second period.
   */
  static long REFRESH_RATE = 1;
  private String[] groups;
  private TextView textgroupname,textnewsfooter;
  /**
   * Group names from the group request, in reply order; swipes and the group dialog index into it.
   */
  private List<String> listgrp=new ArrayList<String>();
  private GroupAdapter groupAdapter;
  int PRIVATE_MODE = Context.MODE_PRIVATE;
  private SharedPreferences savedRatesPrefs;
  private static Context context;
	/**
	 * Last news line shown in the footer, kept so the footer is rewritten only when the line
	 * changes and can be restored in onResume.
	 */
	private String newsfooter = "";
 
  public static Handler hand = new Handler();

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.activity_home_screen);
    // Saved snapshots live in their own preferences file, keyed by save time.
    savedRatesPrefs = context.getSharedPreferences("savedratesdata", PRIVATE_MODE);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Read once here into AppUtils; onPostExecute checks the flag after every refresh.
    AppUtils.playAlertSound=prefs.getBoolean("playAlertSound", false);
    final Button saveButton = (Button) findViewById(R.id.qbtnsave);
    final Button viewButton = (Button) findViewById(R.id.qbtnview);
    final Button groupsButton = (Button) findViewById(R.id.qbtngroups);
    final Button settingsButton = (Button) findViewById(R.id.qbtnsetting);
    final Button logoutButton = (Button) findViewById(R.id.qbtnlogout);
    final Button smsButton = (Button) findViewById(R.id.qbtnexit);
    textgroupname= (TextView) findViewById(R.id.textgroupname);
    listView = (ListView) findViewById(R.id.mylist);
    textnewsfooter= (TextView) findViewById(R.id.textnewsfooter);
    
    final ProgressDialog progressDialog = new ProgressDialog(this);
  		progressDialog.setMessage("Please wait.....");
  		progressDialog.setCancelable(false);
    try {
  		// Group names are fetched off the UI thread; the result travels back through groupHandler
  		// as a message whose what is 2.
  		new Thread() {
  			String res = "";
  			public void run() {
  				final Message message = Message.obtain();
  				message.what = 2;
  				Bundle bundle;
  				try 
  				{
  					try
  					{
  						// A failed request is only logged, leaving res empty so the handler still
  						// runs with an empty string.
  						res = CustomHttpClient.executeHttpGet("http://www.quotesfeed.example/smsapp/M3/GetSymbols.aspx?"+AppUtils.CREDENTIALS,"Items");
  					}
  					catch(Exception e){e.printStackTrace();}
  					System.out.println("group names:"+res);
  					res = res.toString();
  					 bundle = new Bundle(); 
  					bundle.putString("text", res);
  					message.setData(bundle);
  				} 
  				catch (Exception e) 
  				{
  					 bundle = new Bundle(); 
  					bundle.putString("text", res);
  					message.setData(bundle);
  					e.printStackTrace();
  				}
  				// The handler reads the thread's res field directly; the bundle carries the same
  				// text under "text".
  				groupHandler.sendMessage(message);
  			}

  		 // Built as a field of the anonymous Thread while onCreate runs on the UI thread, so
  		 // handleMessage runs there too and may touch views.
  		 private Handler groupHandler = new Handler() {
  				public void handleMessage(Message msg) {
  					super.handleMessage(msg);
  					if (msg.what == 2 ) {
  						progressDialog.dismiss();
  						listgrp.clear();
						try {
						            // Names are comma separated; an empty reply splits into one
						            // empty name, so groups[0] always exists. Example: "A,B,C"
						            // with default "B" makes B current, while default "D" falls
						            // back to "A".
						            groups=res.split(",");
						    		for(int i=0;i<groups.length;i++)
						    		listgrp.add(groups[i]);
						    		if(listgrp.contains(AppUtils.Default_GROUP))
						    		{
						    			AppUtils.CURRENT_GROUP=AppUtils.Default_GROUP;
						    		}
						    		else
						    		{
						    			AppUtils.CURRENT_GROUP=groups[0];
						    		}
						                 
									}
							catch (Exception e1) 
						 {
									e1.printStackTrace();
						 }
  						try {
  							textgroupname.setText(""+AppUtils.CURRENT_GROUP);
  						}
  						catch (Exception e1) 
  						{
  							e1.printStackTrace();
  						}
  					}
  				}
  			};
  		}.start();
    } catch (Exception e) {
  		e.printStackTrace();
    }
    
    		groupsButton.setOnClickListener(new View.OnClickListener()
    		{

				@Override
				public void onClick(View arg0) {
					
					final Dialog groupDialog = new Dialog(HomeScreenActivity.this);
					
					groupDialog.getWindow();
					groupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					groupDialog.setContentView(R.layout.marketwatch);
					groupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					ListView listview=(ListView)groupDialog.findViewById(R.id.listview);
					groupAdapter =new GroupAdapter(HomeScreenActivity.this, listgrp,groupDialog);
					listview.setAdapter(groupAdapter);
					groupAdapter.notifyDataSetChanged();
					groupDialog.show();
					
				}});
    		
    		
    
    // The lists are static, so they are emptied before the adapter is attached in case rows remain
    // from an earlier instance.
    valuesList.clear();
    previousValuesList.clear();
    adapter = new RatesAdapter(context, valuesList, previousValuesList);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    // Any queued run of runner is removed first; runOnUiThread called on the UI thread runs runner
    // at once, so the first refresh starts now and runner reschedules itself.
    hand.removeCallbacks(runner);
	HomeScreenActivity.this.runOnUiThread(runner);
     // One detector serves as the list's touch listener and is queried again in onItemClick to
     // tell a swipe from a tap.
     final SwipeDetector swipe = new SwipeDetector();
	
	listView.setOnTouchListener(swipe);
    listView.setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	System.out.println("click pos=="+position);
        	System.out.println("AppUtils.CURRENT_GROUP=="+AppUtils.CURRENT_GROUP);
        	// The tapped row is replaced by the index of the current group in listgrp, so a swipe
        	// moves relative to the group, not the row. Example: groups A, B, C with B current
        	// give position 1; left-to-right selects A, right-to-left selects C.
        	for(int i=0;i<listgrp.size();i++)
        	{
        		if(AppUtils.CURRENT_GROUP.equalsIgnoreCase(listgrp.get(i)))
        		{
        			position=i;
        		}
        	}
        	
        // A vertical swipe or a plain tap matches neither branch below and only resets the label
        // text.
        if(swipe.swipeDetected())
        {
            // LR steps back one group; at index 0 a toast is shown and the method returns before
            // touching the label.
            if(swipe.getAction()==SwipeDetector.Action.LR)
            {
            	if(position==0)
            	{
            		Toast.makeText(getApplicationContext(), "You are on First Group.", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	position=position-1;
            	System.out.println("click pos after=="+position);
           AppUtils.CURRENT_GROUP=listgrp.get(position);
        	AppUtils.Default_GROUP=listgrp.get(position);
        	// Both lists are cleared so the next refresh has no previous rows and shows the new
        	// group white on black instead of comparing it with the old group.
        	valuesList.clear();
            previousValuesList.clear();
            }
            // RL steps forward one group, stopping with a toast at the last index.
            if(swipe.getAction()==SwipeDetector.Action.RL)
            {
            	if(position==(listgrp.size()-1))
            	{
            		Toast.makeText(getApplicationContext(), "You are on Last Group.", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	position=position+1;
            	System.out.println("click pos after=="+position);
            	   AppUtils.CURRENT_GROUP=listgrp.get(position);
                	AppUtils.Default_GROUP=listgrp.get(position);
                	valuesList.clear();
                    previousValuesList.clear();
            }
        }
       try {
			textgroupname.setText(""+AppUtils.CURRENT_GROUP);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
          }
        });
    
    saveButton.setOnClickListener(new View.OnClickListener() 
    {
    			public void onClick(View v) 
    			{
    				// The timestamp is the preference key, so two saves within the same second
    				// replace each other; the value is the whole text of the last refresh.
    				String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    				
    				
    				SharedPreferences.Editor savedratesDataEditor = savedRatesPrefs.edit();
    				savedratesDataEditor.putString(currentDateandTime,currentData);
    				savedratesDataEditor.commit();
    				Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
    		  		
    			}
    });
   
    viewButton.setOnClickListener(new View.OnClickListener() 
    {
			public void onClick(View v) 
			{
				// The refresh loop is removed here, before finish, rather than left to onDestroy.
				hand.removeCallbacks(runner);
				finish();
				Intent intent = new Intent(HomeScreenActivity.this,ViewSavedActivity.class);
			    startActivity(intent);
				
			}
});
    
    settingsButton.setOnClickListener(new View.OnClickListener()
    {
			public void onClick(View v) 
			{
				hand.removeCallbacks(runner);
				finish();
				Intent intent = new Intent(HomeScreenActivity.this,SettingsActivity.class);
			    startActivity(intent);
			}
});
    
    // Same thread-and-handler pattern as the group request; only a reply equal to "true", ignoring
    // case, stops refreshing and sends the task to the back. Any other reply, including an empty
    // one after a failed request, leaves the screen as it is.
    logoutButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) 
		{
			final ProgressDialog dialog = new ProgressDialog(HomeScreenActivity.this);
			dialog.setMessage("Please wait.....");
			dialog.setCancelable(false);
	    	try {
	    			new Thread() {
	    				String res = "";
	    				public void run() {
	    					final Message message = Message.obtain();
	    					message.what = 2;
	    					Bundle bundle;
	    					try {
	    						
	    						try {
	    						Log.i("logout:",":http://www.quotesfeed.example/smsapp/M3/Logout.aspx");
	    						res = CustomHttpClient.executeHttpGet("http://www.quotesfeed.example/smsapp/M3/Logout.aspx?"+AppUtils.CREDENTIALS,"Success");
	    						
	    						}
	    						catch(Exception e){e.printStackTrace();}
	    						System.out.println("group names:"+res);
	    						res = res.toString();
	    						bundle = new Bundle();
	    						bundle.putString("text", res);
	    						message.setData(bundle);
	    					} catch (Exception e) {
	    						bundle = new Bundle();
	    						bundle.putString("text", res);
	    						message.setData(bundle);
	    						e.printStackTrace();
	    					}

	    					logoutHandler.sendMessage(message);
	    				}

	    				private Handler logoutHandler = new Handler() {
	    					public void handleMessage(Message msg) {
	    						super.handleMessage(msg);
	    						if (msg.what == 2) {
	    							dialog.dismiss();
	    							
	    							try {
	    								if (res != null && res.equalsIgnoreCase("true")) {
	    									hand.removeCallbacks(runner);
	    									finish();
	    									moveTaskToBack(true);
	    					
	    								}
	    							} catch (Exception e1) {
	    								e1.printStackTrace();
	    							}
	    						}
	    					}
	    				};
	    			}.start();
	    		} catch (Exception e) {
					e.printStackTrace();
	    		}
			
		}
    });
      
    smsButton.setOnClickListener(new View.OnClickListener() 
    {
		
		// Builds a message of the current time, a newline and the last refresh text, and inserts
		// it into the SMS inbox content provider under a fixed sender label; any failure is only
		// logged.
		public void onClick(View v) 
		{
			try {
					String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
					String body = currentDateandTime+"\n"+currentData;
					ContentValues values = new ContentValues();
					values.put("address", "QuickSMSQuotes");
					values.put("body", body);
					context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
			} 
			catch (Exception e) 
			{
					e.printStackTrace();
			}
		
				
		}
});
    
  }
 
  /**
   * Back press does not call super; it sends the logout request and, only if the reply is "true"
   * ignoring case, stops refreshing, finishes and opens MainActivity. Otherwise the activity stays
   * open.
   */
  public void onBackPressed()
  {
	  ProgressDialog progressDialog = new ProgressDialog(this);
	  progressDialog.setMessage("Please wait.....");
	  progressDialog.setCancelable(false);
	try {
			new Thread() {
				String res = "";
				public void run() {
					final Message message = Message.obtain();
					message.what = 2;
					Bundle bundle;
					try {
						
						try {
						Log.i("logout:",":http://www.quotesfeed.example/smsapp/M3/Logout.aspx");
						res = CustomHttpClient.executeHttpGet("http://www.quotesfeed.example/smsapp/M3/Logout.aspx?"+AppUtils.CREDENTIALS,"Success");
						
						}
						catch(Exception e){e.printStackTrace();}
						System.out.println("group names:"+res);
						res = res.toString();
						bundle = new Bundle();
						bundle.putString("text", res);
						message.setData(bundle);
					} catch (Exception e) {
						bundle = new Bundle();
						bundle.putString("text", res);
						message.setData(bundle);
						e.printStackTrace();
					}

					logoutHandler.sendMessage(message);
				}

				// Built while onBackPressed runs on the UI thread, so handleMessage can dismiss
				// the dialog and start an activity.
				private Handler logoutHandler = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							progressDialog.dismiss();
							try {
								
								if (res != null && res.equalsIgnoreCase("true")) {
									hand.removeCallbacks(runner);
									finish();
									 Intent intent = new Intent(HomeScreenActivity.this,MainActivity.class);
						              startActivity(intent);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	  	}
  
  
  /**
   * Each tick starts a download, then queues itself again on hand after 1000 * REFRESH_RATE ms;
   * the chain runs until removeCallbacks(runner). Ticks do not wait for the previous download to
   * finish.
   */
  Runnable runner = new Runnable() {
    public void run() {
      try {
        HomeScreenActivity.this.refreshRates();
        hand.postDelayed(HomeScreenActivity.this.runner, 1000 * REFRESH_RATE); 
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };
  
  public void refreshRates() {
    try {
      // A new task per tick, since an AsyncTask instance can execute only once.
      new DownloadWebPageTask().execute("");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows one TextView per rate line, coloured by comparing that line with the line at the same
   * position from the previous refresh.
   */
  public class RatesAdapter
    extends BaseAdapter
  {
    private LayoutInflater inflater;
    private Context context;
    private ViewHolder holder;
    private List<String> rows;
    private List<String> previousRows;

    public RatesAdapter(Context context, List<String> rows, List<String> previousRows)
    {
      this.context = context;
      this.rows = rows; 
      this.previousRows = previousRows;
      this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public long getItemId(int position){ 
    	  return position; 
      }
      public int getCount(){ 
    	  return this.rows.size(); 
      }
      /**
       * Returns the position itself rather than the row text.
       */
      public Object getItem(int position){ 
    	  return position; 
      }

      public View getView(int position, View convertView, ViewGroup parent)
      {
    	if (convertView == null) {
          convertView = this.inflater.inflate(R.layout.tv, parent, false);
          this.holder = new ViewHolder();
          this.holder.rateText = (TextView) convertView.findViewById(R.id.listTV);
          convertView.setTag(this.holder);
        }
        else
        {
          this.holder = (ViewHolder) convertView.getTag();
        }
    	// Text is set on every call because a recycled view may still show another row.
    	this.holder.rateText.setText(""+this.rows.get(position));
    	
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
        
    	 // Preference values 0 to 5 map to 16 + 2 * value dip, so the default 2 gives 20 dip; any
    	 // other value leaves the size already on the view.
    	 int fontPref = prefs.getInt("fontpref",2);
         
    	 if(fontPref ==0)
          {
           	holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
           	
          }
           else if(fontPref==1)
           {
            	 holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
           }
           else if(fontPref==2)
           {
            	 holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
           }
           else if(fontPref==3)
           {
            	 holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
           }
           else if(fontPref==4)
           {
            	 holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
           }
           
           else if(fontPref==5)
           {
            	 holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
           }
    	
    	// colour the row by comparing its current value with the one from the previous refresh
    	if (previousRows.size() == 0 || previousRows.size()!=rows.size()) 
		{
			holder.rateText.setTextColor(Color.WHITE);
	           holder.rateText.setBackgroundColor(Color.BLACK);
		}
    	else if (previousRows.size() != 0 && previousRows.size()==rows.size()) 
		{
		 // Only lines holding a space after trimming are compared. The number is the last
		 // space-separated word, or, when both lines contain "/", the text inside the last
		 // parentheses. Example: "GOLD 1850.5" against "GOLD 1849.0" compares 1850.5 with 1849.0
		 // and gives blue.
		 if (this.rows.get(position).trim().contains(" ") && this.previousRows.get(position).trim().contains(" ")) 
		 {
			 String currentNumber="0";
			 String previousNumber="0";
			
			 if(this.rows.get(position).trim().contains("/") && this.previousRows.get(position).trim().contains("/"))
			 {
				 
				 // When either line lacks a "(" before its last ")", both numbers stay "0" and so
				 // compare equal.
				 if(this.rows.get(position).trim().lastIndexOf("(") < this.rows.get(position).trim().lastIndexOf(")") && this.previousRows.get(position).trim().lastIndexOf("(") < this.previousRows.get(position).trim().lastIndexOf(")")  )
				 {
					 currentNumber = this.rows.get(position).trim().substring(this.rows.get(position).trim().lastIndexOf("(")+1, this.rows.get(position).trim().lastIndexOf(")"));
					 currentNumber=currentNumber.trim();
					  
					 previousNumber = this.previousRows.get(position).trim().substring(this.previousRows.get(position).trim().lastIndexOf("(")+1,this.previousRows.get(position).trim().lastIndexOf(")"));
					 previousNumber=previousNumber.trim();
				 }
			 }
			 else
			 {
			 currentNumber = this.rows.get(position).trim().substring(this.rows.get(position).trim().lastIndexOf(" "));
			 currentNumber=currentNumber.trim();
			  
			  previousNumber = this.previousRows.get(position).trim().substring(this.previousRows.get(position).trim().lastIndexOf(" "));
			  previousNumber=previousNumber.trim();
			 }
			  // Both extracts must hold at least one digit; otherwise the row goes white on black.
			  Pattern p = Pattern.compile("([0-9])");
			  Matcher m1 = p.matcher(currentNumber);
			  Matcher m2 = p.matcher(previousNumber);
			  
			  if (m1.find() && m2.find()) {
			  
			 
			  
			  double num1=0;
			  double num2=0;
			  // A parse failure is swallowed; any value not parsed stays 0.
			  try {
				
				num1=Double.parseDouble(currentNumber);
				num2=Double.parseDouble(previousNumber);
			  } catch (Exception e) {
			}
			 
			 // Lower than before gives red and higher gives blue; equal values set no colour, so
			 // the row keeps whatever colours its view already had.
			 if (num1<num2) {
				  holder.rateText.setTextColor(Color.WHITE);
		           holder.rateText.setBackgroundColor(Color.RED);
			  }
			  else if (num1>num2) {
				  holder.rateText.setTextColor(Color.WHITE);
		           holder.rateText.setBackgroundColor(Color.BLUE);
			  }
			 
			  }
			  else
			  {
				  holder.rateText.setTextColor(Color.WHITE);
		           holder.rateText.setBackgroundColor(Color.BLACK);
			  }
		 }
		 else
		 {
			  holder.rateText.setTextColor(Color.WHITE);
	           holder.rateText.setBackgroundColor(Color.BLACK);
		 }
		 
    	

		}
        
        return convertView;
      }

      public class ViewHolder
      {
        public TextView rateText;
      }
 }

  private class DownloadWebPageTask
  extends AsyncTask<String, Void, String>
{
	  
  /**
   * Runs on a worker thread each tick and returns the cleaned response text, or an empty string if
   * anything throws.
   */
  protected String doInBackground(String[] urls) {
	  String responseText="";
	  
	try 
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// When the saved group preference differs from the current group, clearing
		// previousValuesList is posted to the UI thread, where the adapter reads that list.
		String savedGroup=prefs.getString("grppref", "no");
		if (!savedGroup.equalsIgnoreCase(AppUtils.CURRENT_GROUP)) 
		{
			runOnUiThread(new Runnable() {
				public void run() {
					previousValuesList.clear();
				}
			});
		}
		// The group name is URL encoded as UTF-8 so spaces and symbols survive in the query
		// string.
		responseText= CustomHttpClient.executeHttpGet("http://www.quotesfeed.example/smsapp/M3/MviewInfo.aspx?"+AppUtils.CREDENTIALS+"&group="+URLEncoder.encode(AppUtils.CURRENT_GROUP,"UTF-8").trim(),"Data");
        // Removes literal "%0d" sequences and turns each "<br />" into a newline, giving one rate
        // per line for onPostExecute.
        responseText= responseText.replaceAll("%0d", "");
        responseText= responseText.replaceAll("<br />", "\n");
        // Stored before returning so the save and SMS buttons use the latest text.
        currentData = responseText;
        
        
		} catch (Exception e) {
			e.printStackTrace();
		}
    return responseText;
	
}
  @Override
protected void onPostExecute(String response)
  {
   
	try {
		
		// Runs on the UI thread. The current rows become the previous rows before the new ones are
		// added, which is what lets RatesAdapter colour changes between consecutive ticks.
		String[] lines = response.split("\n");
		
		previousValuesList.clear();
		previousValuesList.addAll(valuesList);

		valuesList.clear();
		for(int i=0;i<lines.length;i++)
		{
			String line=lines[i];
			// Lines containing "*" are never shown as rates. From the second line on, such a line
			// with its stars removed becomes the news footer; a starred first line is dropped.
			// Example: "**Markets open**" at index 3 sets the footer to "Markets open".
			if(line.contains("*"))
			{
				if(i!=0)
				{
					line = line.replace("*", "");
					if(!newsfooter.equalsIgnoreCase(line) )
					{
					newsfooter ="" +line;
					
					// The text is repeated five times with ten spaces between copies to fill the
					// scrolling footer.
					textnewsfooter.setText(newsfooter+"          "+newsfooter+"          "+newsfooter+"          "+newsfooter+"          "+newsfooter);
					}
				}
			}
			else
			valuesList.add(line);
			
		}
		adapter.notifyDataSetChanged();

		// The beep sounds after every successful refresh when the flag is on, whether or not any
		// value changed.
		if(AppUtils.playAlertSound)
		{
		playSound(context);
		
		}
		
	} catch (Exception e)
	{
		e.printStackTrace();
	}
	try {
		textgroupname.setText(""+AppUtils.CURRENT_GROUP);
	}
	catch (Exception e) 
	{
		e.printStackTrace();
	}
	
	
  }
}
	  
   /**
    * Created on first use and reused by later calls for the life of the process.
    */
   private static ToneGenerator toneGenerator;

   @SuppressWarnings("deprecation")
   public static void playSound(Context context) {
       try {
    	
           // Volume 70 on the 0 to 100 ToneGenerator scale, on the notification stream.
           if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 70);
           toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
   
   /**
    * Marquee scrolling needs the view selected, single line and ellipsized as MARQUEE; a repeat
    * limit of -1 scrolls without end. The stored footer text is then reapplied.
    */
   protected void onResume() 
   {
	   super.onResume();
	   textnewsfooter.setSelected(true);
	   textnewsfooter.setSingleLine(true);
	   textnewsfooter.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	   textnewsfooter.setMarqueeRepeatLimit(-1);
	   textnewsfooter.setHorizontallyScrolling(true);
	   textnewsfooter.setFocusableInTouchMode(true);
       textnewsfooter.setText(newsfooter+"          "+newsfooter+"          "+newsfooter+"          "+newsfooter+"          "+newsfooter);
   }

   protected void onDestroy() 
   {
	   super.onDestroy();
	   // Stops the refresh chain so runner no longer posts itself after the activity is gone.
	   hand.removeCallbacks(runner);
   }
  
   /**
    * Records the direction of the latest gesture without acting on it; the state stays set until
    * the next ACTION_DOWN, so onItemClick can read it after the touch.
    */
   public static class SwipeDetector implements View.OnTouchListener {
		 
	    /**
	     * Thresholds are in pixels, measured from the down point to each move point.
	     */
	    private static final int HORIZONTAL_MIN_DISTANCE = 100;
	    private static final int VERTICAL_MIN_DISTANCE = 80;
	    private float downX, downY, upX, upY;

	    public enum Action {
	        LR, 
	        RL, 
	        TB, 
	        BT, 
	        None 
	    }

	    private Action mSwipeDetected = Action.None;

	    public boolean swipeDetected() {
	        return mSwipeDetected != Action.None;
	    }

	    public Action getAction() {
	        return mSwipeDetected;
	    }

	    public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	        // Returning false on down lets the ListView still see the touch, so it can report item
	        // clicks.
	        case MotionEvent.ACTION_DOWN: {
	        	downX = event.getX();
	            downY = event.getY();
	            mSwipeDetected = Action.None;
	            return false; 
	        }
	        case MotionEvent.ACTION_MOVE: {
	        	upX = event.getX();
	            upY = event.getY();

	            // A positive delta means the finger moved left or up. Example: down at x 300 and a
	            // move to x 420 give -120, past 100, so LR. Horizontal is checked first, so a
	            // diagonal move past both thresholds counts as horizontal.
	            float deltaX = downX - upX;
	           float deltaY = downY - upY;

	            if (Math.abs(deltaX) > HORIZONTAL_MIN_DISTANCE) {
	                if (deltaX < 0) {
	                    mSwipeDetected = Action.LR;
	                    // Horizontal and small moves return true, consuming the event; vertical
	                    // ones return false so the list can scroll.
	                    return true;
	                }
	                if (deltaX > 0) {
	                    mSwipeDetected = Action.RL;
	                    return true;
	                }
	            } else if (Math.abs(deltaY) > VERTICAL_MIN_DISTANCE) {
	                if (deltaY < 0) {
	                    mSwipeDetected = Action.TB;
	                    return false;
	                }
	                if (deltaY > 0) {
	                    mSwipeDetected = Action.BT;
	                    return false;
	                }
	            }
	            return true;
	        }
	        }
	        // Up, cancel and other actions are not consumed.
	        return false;
	    }
	}

 /**
  * Backs the group dialog; tapping a name selects that group and closes the dialog. It holds
  * listgrp itself, so later changes to that list show here.
  */
 public class GroupAdapter extends BaseAdapter 
 {
	 Context context;
	 List<String> groupNames;
	 Dialog groupDialog;
	 LayoutInflater inflater;
	 
		public GroupAdapter(Context context, List<String> groupNames,Dialog groupDialog)
		{
			this.context=context;
			this.groupNames=groupNames;
			this.groupDialog=groupDialog;
			inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
		
			return groupNames.size();
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			
			Holder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dataset, null);
				holder = new Holder();
			
				holder.groupName = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// A fresh listener is set on each bind so its position matches the name a recycled
			// view now shows.
			holder.groupName.setText(groupNames.get(position));
			holder.groupName.setOnClickListener(new View.OnClickListener() 
			{
										
				public void onClick(View convertView)
				{
					groupDialog.dismiss();
					 
					 // Sets both current and default group and empties both rate lists, so the
					 // next refresh shows the new group uncoloured.
					 AppUtils.CURRENT_GROUP=groupNames.get(position);
				       AppUtils.Default_GROUP=groupNames.get(position);
				       valuesList.clear();
				       previousValuesList.clear();
				       try {
							textgroupname.setText(""+AppUtils.CURRENT_GROUP);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					
				}
			});
			
	
			 return convertView;
		}
		    
		class Holder {
			TextView groupName;
		}
    
  }
   
 }
