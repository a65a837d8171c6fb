/*
 * Renders meeting groups as list rows, one row per day, and each row holds a vertical stack of
 * that day's meetings, with the data fetched in loadData from the meeting service. getItemView
 * reuses rows through ViewHolder, then setItemComponent rebuilds the nested meeting views and
 * styles the day header as today or not today. A meeting's status comes from comparing the device
 * clock with its start and end times, and it decides both the meeting's colours and which listener
 * callback a tap fires. The listener must be registered before any meeting is tapped, because the
 * click handler calls it without a null check.
 */
package com.galmetra.android.defaults.vm.ctrl;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.mc.base.Page;
import com.galmetra.android.defaults.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.defaults.mc.comp.listview.TbcListView;
import com.galmetra.android.defaults.vm.model.domain.VmGroup;
import com.galmetra.android.defaults.vm.model.domain.VmInfo;
import com.galmetra.android.defaults.vm.model.service.OpenMeetingService;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 
 * <p>Application describing： 视频会议列表适配器</p> 
 */
public class MeetingListAdapter extends BaseListViewAdapter<VmGroup> {
	/**
	 * Assigned when a row is inflated in getItemView; initMeetingItemView reuses it for the nested
	 * meeting views, which are only built after that assignment.
	 */
	private LayoutInflater inflater;
    private Activity activity;
    /**
     * Receives taps on meeting titles; stays null until setOnMeetingItemClickListener is called.
     */
    private OnMeetingItemClickListener mOnMeetingItemClickListener;
    
    public MeetingListAdapter(TbcListView mainListView, Activity activity) {
        super(mainListView);
        this.activity = activity;
    }
    

	@Override
	protected View getItemView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder = null;
        // A null view means there is no recycled row, so one is inflated and its holder is stored
        // in the tag; otherwise the holder saved at that earlier inflation is read back.
        if (view == null) {
            inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.vm_index_list_item, null, false);
            viewHolder = initViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Content is rebuilt on every call, because a recycled view still shows the group it was
        // bound to before.
        setItemComponent(view, viewHolder, itemList.get(i), i);
        return view;
	}
	
	/** 
	 * <p>Discription:[初始化ViewHolder所需的控件]</p>  
	 * @param view
	 * @return 
	 */
	private ViewHolder initViewHolder(View view){
		ViewHolder viewHolder = new ViewHolder();
        viewHolder.today = (TextView) view.findViewById(R.id.vm_index_list_item_today);
        viewHolder.day = (TextView) view.findViewById(R.id.vm_index_list_item_day);
        viewHolder.timerShaft = (ImageView) view.findViewById(R.id.vm_index_list_item_timer_shaft);
        viewHolder.date = (TextView) view.findViewById(R.id.vm_index_list_item_date);
        viewHolder.line = (ImageView) view.findViewById(R.id.vm_index_list_item_line);
		return viewHolder;
	}
	
	/** 
	 * <p>Discription:[设置item的控件]</p>  
	 * @param convertView
	 * @param viewHolder
	 * @param vg
	 * @param position 
	 */
	private void setItemComponent(View convertView, ViewHolder viewHolder, final VmGroup vg, int position) {
		addMeetingGroupView(convertView, vg, position);
		
        // The header counts as today when the group date, formatted as year-month-day, equals the
        // current date string; a null date never counts as today.
        String currentDate = DateUtil.getCurrentDate();
        String date = DateUtil.formatDate(vg.getMeetingDate(), "yyyy-MM-dd");
        // Reset to visible on each bind, since the not-today branch may have hidden it on this
        // recycled row.
        viewHolder.timerShaft.setVisibility(View.VISIBLE);
        if (vg.getMeetingDate() != null && currentDate.equals(date)) {
        	viewHolder.today.setVisibility(View.VISIBLE);
        	viewHolder.day.setBackgroundResource(R.drawable.vm_index_today_bg);
        	viewHolder.timerShaft.setBackgroundResource(R.drawable.vm_red_line); 
        	viewHolder.date.setTextColor(ResourcesUtils.getColor(R.color.qsm_question_type_color));
        	viewHolder.line.setBackgroundResource(R.drawable.vm_index_today_line);
        } else {
        	viewHolder.today.setVisibility(View.INVISIBLE);
        	viewHolder.day.setBackgroundResource(R.drawable.vm_index_future_bg);
        	// Outside today, only the first row keeps a gray timeline segment and later rows hide
        	// it. With groups for today and two later days, row 0 gets the red line and rows 1 and
        	// 2 get none; if row 0 is a later day, it shows the gray track.
        	if (position > 0) {
        		viewHolder.timerShaft.setVisibility(View.GONE);
        	} else {
        		viewHolder.timerShaft.setBackgroundResource(R.drawable.gray_cover_track);
        	}
        	viewHolder.date.setTextColor(ResourcesUtils.getColor(R.color.gray));
        	viewHolder.line.setBackgroundResource(R.drawable.vm_index_future_line);
        }
        
        // The pattern dd gives a two-digit day such as 05 for the day badge.
        String day = getFormatTime(vg.getMeetingDate(), "dd");
        viewHolder.day.setText(day);
        String dates = getFormatTime(vg.getMeetingDate(), "yyyy年MM月dd日");
        viewHolder.date.setText(dates);
	}
	
	/** 
	 * <p>Discription:[添加会议列表项视图]</p>  
	 * @param convertView
	 * @param vg
	 * @param position 
	 */
	private void addMeetingGroupView(View convertView, VmGroup vg, int position) {
		LinearLayout meetingContainer = (LinearLayout) convertView.findViewById(R.id.vm_index_list_item_meeting_list);
		// The row may be recycled, so its old meeting views are cleared first; without this,
		// meetings from earlier groups would pile up in the container.
		meetingContainer.removeAllViews();
		
		for (int i =0; i < vg.getMeetings().size(); i++) {
			meetingContainer.addView(initMeetingItemView(vg.getMeetings().get(i)));
		}
	}
	
	/** 
	 * <p>Discription:[初始化会议项视图]</p>  
	 * @param vm
	 * @return 
	 */
	private View initMeetingItemView(final VmInfo vm) {
		// Each meeting gets a fresh view with no parent, and its title area is the clickable part.
		View meetingView = inflater.inflate(R.layout.vm_index_meeting_item, null, false);
		LinearLayout titleLayout = (LinearLayout) meetingView.findViewById(R.id.vm_index_meeting_title_layout);
		titleLayout.setTag(vm);
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked in order: in progress, then ended, otherwise not started; at exactly the
				// start millisecond a meeting is neither in progress nor ended, so it counts as
				// not started.
				if (isValidMeeting(vm)) {//正在进行中的会议
					mOnMeetingItemClickListener.onValidMeetingItemClick(vm);
				} else if (isMeetingEnd(vm)) {//已结束的会议
					mOnMeetingItemClickListener.onFinishedMeetingItemClick(vm);
				} else {//未开始的会议
					mOnMeetingItemClickListener.onNotStartMeetingItemClick(vm);
				}
			}
		});
		setMeetingItemComponent(meetingView, vm);
		
		return meetingView;
	}
	
	/** 
	 * <p>Discription:[设置会议项视图组件]</p>  
	 * @param meetingView
	 * @param vm 
	 */
	private void setMeetingItemComponent(View meetingView, VmInfo vm) {
		TextView time = (TextView) meetingView.findViewById(R.id.vm_index_meeting_time);
		ImageView timeShaft = (ImageView) meetingView.findViewById(R.id.vm_index_meeting_timer_shaft);
		ImageView node = (ImageView) meetingView.findViewById(R.id.vm_index_meeting_node);
		LinearLayout titleLayout = (LinearLayout) meetingView.findViewById(R.id.vm_index_meeting_title_layout);
		TextView title = (TextView) meetingView.findViewById(R.id.vm_index_meeting_title);
		TextView duration = (TextView) meetingView.findViewById(R.id.vm_index_meeting_duration);
		
		// Uses the same clock check as the click handler, so an in-progress meeting gets the
		// highlight colours while past and future meetings share the gray style; colours are fixed
		// until the row is bound again.
		if (isValidMeeting(vm)) {//当前时间在会议起止时间内
			time.setTextColor(ResourcesUtils.getColor(R.color.qsm_question_type_color));
    		timeShaft.setBackgroundResource(R.drawable.vm_red_line);
    		node.setBackgroundResource(R.drawable.vm_index_today_meeting_node);
    		titleLayout.setBackgroundResource(R.drawable.vm_index_today_meeting_bg);
    		title.setTextColor(ResourcesUtils.getColor(R.color.white));
    		duration.setTextColor(ResourcesUtils.getColor(R.color.white));
		} else {
			time.setTextColor(ResourcesUtils.getColor(R.color.gray));
    		timeShaft.setBackgroundResource(R.drawable.gray_cover_track);
    		node.setBackgroundResource(R.drawable.vm_index_future_meeting_node);
    		titleLayout.setBackgroundResource(R.drawable.vm_index_future_meeting_bg);
    		title.setTextColor(ResourcesUtils.getColor(R.color.gray));
    		duration.setTextColor(ResourcesUtils.getColor(R.color.gray));
		}
		
		title.setText(vm.getMeetingName());
		// The duration shows both ends with date and minutes, while the side label shows only the
		// start, such as 09:30.
		String durationContent = getFormatTime(vm.getStartTime(), "yyyy.MM.dd HH:mm") + " - " + getFormatTime(vm.getEndTime(), "yyyy.MM.dd HH:mm");
		duration.setText(durationContent);
		time.setText(getFormatTime(vm.getStartTime(), "HH:mm"));
	}
	
	/** 
	 * <p>Discription:[判断当前时间是否在会议时间内]</p>  
	 * @param vmInfo
	 * @return 
	 */
	private boolean isValidMeeting(VmInfo vmInfo) {
		// Both bounds are exclusive, so the meeting counts as in progress only strictly between
		// its start and end, in device milliseconds.
		Long currentTime = new Date().getTime();
		if (currentTime > vmInfo.getStartTime().getTime() && currentTime < vmInfo.getEndTime().getTime()) {
			return true;
		}
		
		return false; 
	}
	
	/** 
	 * <p>Discription:[判断当前会议是否结束]</p>  
	 * @param vmInfo
	 * @return 
	 */
	private boolean isMeetingEnd(VmInfo vmInfo) {
		Long currentTime = new Date().getTime();
		if (currentTime > vmInfo.getEndTime().getTime()) {
			return true;
		}
		
		return false; 
	}
	
	@Override
	public Page<VmGroup> loadData(Page<VmGroup> page) {
		 try {
			// The service returns every group in one call; any exception is logged and the page is
			// returned without new rows.
			OpenMeetingService vmService = ServiceManager.getService(OpenMeetingService.class);
			List<VmGroup> vmGroupList = vmService.getMettingGroupList();
			// every meeting day comes in one call: no further page
			page.setAutoPaging(false);
			page.setRows(vmGroupList);
		} catch (Exception e) {
			 LoggerUtils.error(e); 
		}
		 return page;
	}

	@Override
	protected void updateMainView(Message msg) {
		
	}
	
	public void setOnMeetingItemClickListener(OnMeetingItemClickListener onMeetingItemClickListener) {
		mOnMeetingItemClickListener = onMeetingItemClickListener;
	}

    /**
     * Caches a day row's header views so that a recycled row skips the lookups in initViewHolder.
     */
    class ViewHolder {
        TextView today;
        TextView day;
        TextView date;
        ImageView timerShaft;
        ImageView line;
    }
    
    /**
     * Exactly one of these methods runs per tap, chosen by the meeting's status at the moment of
     * the tap.
     */
    public interface OnMeetingItemClickListener {
    	
    	/**未开始会议点击事件**/
    	void onNotStartMeetingItemClick(VmInfo vm);
    	/**正在进行中会议点击事件**/
    	void onValidMeetingItemClick(VmInfo vm);
    	/**已结束会议点击事件**/
    	void onFinishedMeetingItemClick(VmInfo vm);
    }
    
    /** 
	 * <p>Discription:[获取指定格式的时间字符串]</p>  
	 * @param time
	 * @param format
	 * @return 
	 */
	private String getFormatTime(Date time, String format) {
		// A new formatter is made on each call with the device's default locale and time zone;
		// HH:mm turns a 9:30 start into 09:30.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(time);
	}
}
