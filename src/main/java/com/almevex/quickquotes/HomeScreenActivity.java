package com.almevex.quickquotes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
  private static TansAdapter adapter;
  private static List<String> valuesList = new ArrayList<String>();
  private static List<String> valuesListsave = new ArrayList<String>();;
  private static String currentData = "";
  private static ListView listView;
  static long REFRESH_RATE = 1;
  private String[] groups;
  private TextView textgroupname,textnewsfooter;
  private List<String> listgrp=new ArrayList<String>();
  private adapter11 adapter115;
  int PRIVATE_MODE = 0;
  private SharedPreferences sharedPrefs22;
  private static Context context;
	private String newsfooter = "";
 
  public static Handler hand = new Handler();

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.activity_home_screen);
    sharedPrefs22 = context.getSharedPreferences("savedratesdata", PRIVATE_MODE);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    AppUtils.playAlertSound=prefs.getBoolean("playAlertSound", false);
    final Button button ;
    button= (Button) findViewById(R.id.qbtnsave);
    final Button button1 ;
    button1= (Button) findViewById(R.id.qbtnview);
    final Button button2 ;
    button2= (Button) findViewById(R.id.qbtngroups);
    final Button button3 ;
    button3= (Button) findViewById(R.id.qbtnsetting);
    final Button button4 ;
    button4= (Button) findViewById(R.id.qbtnlogout);
    final Button button5 ;
    button5= (Button) findViewById(R.id.qbtnexit);
    textgroupname= (TextView) findViewById(R.id.textgroupname);
    listView = (ListView) findViewById(R.id.mylist);
    textnewsfooter= (TextView) findViewById(R.id.textnewsfooter);
    
    final ProgressDialog progressDialogg = new ProgressDialog(this);
  		progressDialogg.setMessage("Please wait.....");
  		progressDialogg.setCancelable(false);
    try {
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
  				grpmessageHandler2.sendMessage(message);
  			}

  		 private Handler grpmessageHandler2 = new Handler() {
  				public void handleMessage(Message grpmsg2) {
  					super.handleMessage(grpmsg2);
  					if (grpmsg2.what == 2 ) {
  						progressDialogg.dismiss();
  						listgrp.clear();
						try {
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
    
    		button2.setOnClickListener(new View.OnClickListener()
    		{

				@Override
				public void onClick(View arg0) {
					
					final Dialog grplist = new Dialog(HomeScreenActivity.this);
					
					grplist.getWindow();
					grplist.requestWindowFeature(Window.FEATURE_NO_TITLE);
					grplist.setContentView(R.layout.marketwatch);
					grplist.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					ListView listview=(ListView)grplist.findViewById(R.id.listview);
					adapter115 =new adapter11(HomeScreenActivity.this, listgrp,grplist);
					listview.setAdapter(adapter115);
					adapter115.notifyDataSetChanged();
					grplist.show();
					
				}});
    		
    		
    
    valuesList.clear();
    valuesListsave.clear();
    adapter = new TansAdapter(context, valuesList, valuesListsave);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    hand.removeCallbacks(runner);
	HomeScreenActivity.this.runOnUiThread(runner);
     final SwipeDetector swipe = new SwipeDetector();
	
	listView.setOnTouchListener(swipe);
    listView.setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	System.out.println("click pos=="+position);
        	System.out.println("AppUtils.CURRENT_GROUP=="+AppUtils.CURRENT_GROUP);
        	for(int i=0;i<listgrp.size();i++)
        	{
        		if(AppUtils.CURRENT_GROUP.equalsIgnoreCase(listgrp.get(i)))
        		{
        			position=i;
        		}
        	}
        	
        if(swipe.swipeDetected())
        {
            if(swipe.getAction()==SwipeDetector.Action.LR)
            {
            	if(position==0)
            	{
            		Toast.makeText(getApplicationContext(), "You are on First Group.", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	position=position-1;
            	System.out.println("click pos after=="+position);
           AppUtils.CURRENT_GROUP=(String) listgrp.get(position);
        	AppUtils.Default_GROUP=(String) listgrp.get(position);
        	valuesList.clear();
            valuesListsave.clear();
            }
            if(swipe.getAction()==SwipeDetector.Action.RL)
            {
            	if(position==(listgrp.size()-1))
            	{
            		Toast.makeText(getApplicationContext(), "You are on Last Group.", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	position=position+1;
            	System.out.println("click pos after=="+position);
            	   AppUtils.CURRENT_GROUP=(String) listgrp.get(position);
                	AppUtils.Default_GROUP=(String) listgrp.get(position);
                	valuesList.clear();
                    valuesListsave.clear();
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
    
    button.setOnClickListener(new View.OnClickListener() 
    {
    			public void onClick(View v) 
    			{
    				String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    				
    				
    				SharedPreferences.Editor savedratesDataEditor = sharedPrefs22.edit();
    				savedratesDataEditor.putString(currentDateandTime,currentData);
    				savedratesDataEditor.commit();
    				Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
    		  		
    			}
    });
   
    button1.setOnClickListener(new View.OnClickListener() 
    {
			public void onClick(View v) 
			{
				hand.removeCallbacks(runner);
				finish();
				Intent intent = new Intent(HomeScreenActivity.this,ViewSavedActivity.class);
			    startActivity(intent);
				
			}
});
    
    button3.setOnClickListener(new View.OnClickListener()
    {
			public void onClick(View v) 
			{
				hand.removeCallbacks(runner);
				finish();
				Intent intent = new Intent(HomeScreenActivity.this,SettingsActivity.class);
			    startActivity(intent);
			}
});
    
    button4.setOnClickListener(new View.OnClickListener() {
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

	    					grpmessageHandler2.sendMessage(message);
	    				}

	    				private Handler grpmessageHandler2 = new Handler() {
	    					public void handleMessage(Message grpmsg2) {
	    						super.handleMessage(grpmsg2);
	    						if (grpmsg2.what == 2) {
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
      
    button5.setOnClickListener(new View.OnClickListener() 
    {
		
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
 
  public void onBackPressed()
  {
	  ProgressDialog progressDialogg = new ProgressDialog(this);
	  progressDialogg.setMessage("Please wait.....");
	  progressDialogg.setCancelable(false);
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

					grpmessageHandler2.sendMessage(message);
				}

				private Handler grpmessageHandler2 = new Handler() {
					public void handleMessage(Message grpmsg2) {
						super.handleMessage(grpmsg2);
						if (grpmsg2.what == 2) {
							progressDialogg.dismiss();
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
  
  
  Runnable runner = new Runnable() {
    public void run() {
      try {
        HomeScreenActivity.this.methodthread();
        hand.postDelayed(HomeScreenActivity.this.runner, 1000 * REFRESH_RATE); 
      } catch (Exception localException) {
        localException.printStackTrace();
      }
    }
  };
  
  public void methodthread() {
    try {
      new DownloadWebPageTask().execute("");
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  public class TansAdapter
    extends BaseAdapter
  {
    private LayoutInflater inflater;
    private Context context;
    private TansAdapter.ViewHolder holder;
    private List<String> translst11;
    private List<String> translst22;

    public TansAdapter(Context paramContext, List<String> trnslst1, List<String> tnslst2)
    {
      this.context = paramContext;
      this.translst11 = trnslst1; 
      this.translst22 = tnslst2;
      this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    }

    public long getItemId(int paramInt){ 
    	  return paramInt; 
      }
      public int getCount(){ 
    	  return this.translst11.size(); 
      }
      public Object getItem(int paramInt){ 
    	  return Integer.valueOf(paramInt); 
      }

      public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
      {
    	if (paramView == null) {
          paramView = this.inflater.inflate(R.layout.tv, paramViewGroup, false);
          this.holder = new TansAdapter.ViewHolder();
          this.holder.row00 = ((TextView)paramView.findViewById(R.id.listTV));
          paramView.setTag(this.holder);
        }
        else
        {
          this.holder = ((TansAdapter.ViewHolder)paramView.getTag());
        }
    	this.holder.row00.setText(""+this.translst11.get(paramInt));
    	
    	SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
        
    	 int temp2 = prefs2.getInt("fontpref",2);
         
    	 if(temp2 ==0)
          {
           	holder.row00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)16);
           	
          }
           else if(temp2==1)
           {
            	 holder.row00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)18);
           }
           else if(temp2==2)
           {
            	 holder.row00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)20);
           }
           else if(temp2==3)
           {
            	 holder.row00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)22);
           }
           else if(temp2==4)
           {
            	 holder.row00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)24);
           }
           
           else if(temp2==5)
           {
            	 holder.row00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)26);
           }
    	
    	// colour the row by comparing its current value with the one from the previous refresh
    	if (translst22.size() == 0 || translst22.size()!=translst11.size()) 
		{
			holder.row00.setTextColor(-1);
	           holder.row00.setBackgroundColor(-16777216);
		}
    	else if (translst22.size() != 0 && translst22.size()==translst11.size()) 
		{
		 if (this.translst11.get(paramInt).trim().contains(" ") && this.translst22.get(paramInt).trim().contains(" ")) 
		 {
			 String cachedstr1="0";
			 String cachedstr2="0";
			
			 if(this.translst11.get(paramInt).trim().contains("/") && this.translst22.get(paramInt).trim().contains("/"))
			 {
				 
				 if(this.translst11.get(paramInt).trim().lastIndexOf("(") < this.translst11.get(paramInt).trim().lastIndexOf(")") && this.translst22.get(paramInt).trim().lastIndexOf("(") < this.translst22.get(paramInt).trim().lastIndexOf(")")  )
				 {
					 cachedstr1 = this.translst11.get(paramInt).trim().substring(this.translst11.get(paramInt).trim().lastIndexOf("(")+1, this.translst11.get(paramInt).trim().lastIndexOf(")"));
					 cachedstr1=cachedstr1.trim();
					  
					 cachedstr2 = this.translst22.get(paramInt).trim().substring(this.translst22.get(paramInt).trim().lastIndexOf("(")+1,this.translst22.get(paramInt).trim().lastIndexOf(")"));
					 cachedstr2=cachedstr2.trim();
				 }
			 }
			 else
			 {
			 cachedstr1 = this.translst11.get(paramInt).trim().substring(this.translst11.get(paramInt).trim().lastIndexOf(" "));
			 cachedstr1=cachedstr1.trim();
			  
			  cachedstr2 = this.translst22.get(paramInt).trim().substring(this.translst22.get(paramInt).trim().lastIndexOf(" "));
			  cachedstr2=cachedstr2.trim();
			 }
			  Pattern p = Pattern.compile("([0-9])");
			  Matcher m1 = p.matcher(cachedstr1);
			  Matcher m2 = p.matcher(cachedstr2);
			  
			  if (m1.find() && m2.find()) {
			  
			 
			  
			  double num1=0;
			  double num2=0;
			  try {
				
				num1=Double.parseDouble(cachedstr1);
				num2=Double.parseDouble(cachedstr2);
			  } catch (Exception e) {
			}
			 
			 if (num1<num2) {
				  holder.row00.setTextColor(-1);
		           holder.row00.setBackgroundColor(-65536);
			  }
			  else if (num1>num2) {
				  holder.row00.setTextColor(-1);
		           holder.row00.setBackgroundColor(-16776961);
			  }
			 
			  }
			  else
			  {
				  holder.row00.setTextColor(-1);
		           holder.row00.setBackgroundColor(-16777216);
			  }
		 }
		 else
		 {
			  holder.row00.setTextColor(-1);
	           holder.row00.setBackgroundColor(-16777216);
		 }
		 
    	

		}
        
        return paramView;
      }

      public class ViewHolder
      {
        public TextView row00;
      }
 }

  private class DownloadWebPageTask
  extends AsyncTask<String, Void, String>
{
	  
  protected String doInBackground(String[] urls) {
	  String responseText="";
	  
	try 
	{
		SharedPreferences prefs9 = PreferenceManager.getDefaultSharedPreferences(context);
		String getgrp=prefs9.getString("grppref", "no");
		if (!getgrp.equalsIgnoreCase(AppUtils.CURRENT_GROUP)) 
		{
			runOnUiThread(new Runnable() {
				public void run() {
					valuesListsave.clear();
				}
			});
		}
		responseText= CustomHttpClient.executeHttpGet("http://www.quotesfeed.example/smsapp/M3/MviewInfo.aspx?"+AppUtils.CREDENTIALS+"&group="+URLEncoder.encode(AppUtils.CURRENT_GROUP,"UTF-8").trim(),"Data");
        responseText= responseText.replaceAll("%0d", "");
        responseText= responseText.replaceAll("<br />", "\n");
        currentData = new String(responseText);
        
        
		} catch (Exception e) {
			e.printStackTrace();
		}
    return responseText;
	
}
  @Override
protected void onPostExecute(String paramString)
  {
   
	try {
		
		String[] lstvalues = paramString.split("\n");
		
		valuesListsave.clear();
		valuesListsave.addAll(valuesList);

		valuesList.clear();
		for(int i=0;i<lstvalues.length;i++)
		{
			String temp1=lstvalues[i];
			if(temp1.contains("*"))
			{
				if(i!=0)
				{
					temp1 = temp1.replace("*", "");
					if(!newsfooter.equalsIgnoreCase(temp1) )
					{
					newsfooter ="" +temp1;
					
					textnewsfooter.setText(newsfooter+"          "+newsfooter+"          "+newsfooter+"          "+newsfooter+"          "+newsfooter);
					}
				}
			}
			else
			valuesList.add(temp1);
			
		}
		adapter.notifyDataSetChanged();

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
	  
   private static ToneGenerator tg;

   @SuppressWarnings("deprecation")
   public static void playSound(Context context2) {
       try {
    	
           if (tg == null) tg = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 70);
           tg.startTone(24);
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
   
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
	   hand.removeCallbacks(runner);
   }
  
   public static class SwipeDetector implements View.OnTouchListener {
		 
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
	        case MotionEvent.ACTION_DOWN: {
	        	downX = event.getX();
	            downY = event.getY();
	            mSwipeDetected = Action.None;
	            return false; 
	        }
	        case MotionEvent.ACTION_MOVE: {
	        	upX = event.getX();
	            upY = event.getY();

	            float deltaX = downX - upX;
	           float deltaY = downY - upY;

	            if (Math.abs(deltaX) > HORIZONTAL_MIN_DISTANCE) {
	                if (deltaX < 0) {
	                    mSwipeDetected = Action.LR;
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
	        return false;
	    }
	}

 public class adapter11 extends BaseAdapter 
 {
	 Context context;
	 List<String> listgrp1;
	 Dialog grplist;
	 LayoutInflater inflater;
	 
		public adapter11(Context ablistActivity, List<String> market_names,Dialog grplist11)
		{
			this.context=ablistActivity;
			this.listgrp1=market_names;
			this.grplist=grplist11;
			inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
		
			return listgrp1.size();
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
			
				holder.tvSSID = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tvSSID.setText(listgrp1.get(position));
			holder.tvSSID.setOnClickListener(new View.OnClickListener() 
			{
										
				public void onClick(View paramView)
				{
					grplist.dismiss();
					 
					 AppUtils.CURRENT_GROUP=listgrp1.get(position);
				       AppUtils.Default_GROUP=listgrp1.get(position);
				       valuesList.clear();
				       valuesListsave.clear();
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
			TextView tvSSID;
		}
    
  }
   
 }
