/*
 * Lists the discussion comments of the course held in ElsDetailCtrl.courseInfo and opens a detail
 * screen for a tapped comment. loadData asks ElsCommentService for a page of comments for that
 * course id. If the course has discussion switched off, it returns an empty Page instead.
 * getItemView checks the same flag: when discussion is off it builds a placeholder row saying the
 * comment area is not open; otherwise it fills a comment row from itemList. A tap serializes the
 * comment to JSON and starts ElsCommentDetailActivity with it under the extra key
 * "ElsCourseCommentReply".
 */
package com.galmetra.android.defaults.els.ctrl.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.ctrl.detail.ElsDetailCtrl;
import com.galmetra.android.defaults.els.model.domain.comment.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.model.service.ElsCommentService;
import com.galmetra.android.defaults.els.view.comment.ElsCommentDetailActivity;
import com.galmetra.android.defaults.mc.base.Page;
import com.galmetra.android.defaults.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.defaults.mc.comp.listview.TbcListView;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.galmetra.paas.sdk.util.JsonUtil;

import java.io.UnsupportedEncodingException;

public class ElsCommentAdapter extends BaseListViewAdapter<ElsCourseCommentReply> {
    Activity activity;
    /**
     * listView and itemList come from BaseListViewAdapter. The click listener is attached once,
     * here in the constructor.
     */
    public ElsCommentAdapter(TbcListView mainListView,Activity activity) {
        super(mainListView);
        this.activity = activity;
        this.initItemClick();
    }
    
    private void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            	Intent intent = new Intent(activity,ElsCommentDetailActivity.class);
            	// the list has a header row, so positions are shifted by one
            	ElsCourseCommentReply commentReply = itemList.get(position-1);
            	// The comment is passed as JSON text, not as an object. The detail screen has to
            	// read the same extra key.
            	String ecrStr = JsonUtil.toJson(commentReply);
            	intent.putExtra("ElsCourseCommentReply", ecrStr);
            	activity.startActivity(intent);
            }
        });
    }
    @Override
    public Page<ElsCourseCommentReply> loadData(Page<ElsCourseCommentReply> page) {
        Page<ElsCourseCommentReply> result = null;
        // getOpenDsc is a Boolean. A null value counts as open, and only an explicit false closes
        // comments. The null check comes first so that unboxing for the comparison cannot fail.
        if(ElsDetailCtrl.courseInfo.getOpenDsc() != null && ElsDetailCtrl.courseInfo.getOpenDsc() == false){
            result = new Page<>();
        }else{
        	page.setRows(null);
            try {
                ElsCommentService commentService = ServiceManager.getService(ElsCommentService.class);
                // If the lookup or loadDiscuss throws, the error is logged and null is returned.
                result = commentService.loadDiscuss(page,ElsDetailCtrl.courseInfo.getId());
            } catch (Exception e) {
                LoggerUtils.error(e);
            }
        }
        return result;
    }
    
    @Override
    protected void updateMainView(Message msg) {
    }

    @Override
    protected View getItemView(int listIndex, View convertView, ViewGroup parentView) {
        LayoutInflater inflater =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        View view = null;
        // 评论关闭
        if(ElsDetailCtrl.courseInfo.getOpenDsc() != null && ElsDetailCtrl.courseInfo.getOpenDsc() == false){
            view = inflater.inflate(R.layout.els_comment_listview_empty, null); 
            TextView emptyView = (TextView) view.findViewById(R.id.els_course_comment_listview_empty_tv);
            emptyView.setText("评论区未开启");
        }else{
            view = inflater.inflate(R.layout.els_comment_listview_item, null);
            ImageView authorImv =(ImageView) view.findViewById(R.id.els_course_comment_author_pic);
            TextView authorTxv =(TextView) view.findViewById(R.id.els_course_comment_author);
            TextView timeTxv =(TextView) view.findViewById(R.id.els_course_comment_time);
            TextView replyCountTxv =(TextView) view.findViewById(R.id.els_course_comment_reply_count);
            TextView contentTxv =(TextView) view.findViewById(R.id.els_course_comment_content);
            
            // The row shows the creator's avatar, with a default portrait as fallback, plus name,
            // time to the minute on a 24-hour clock, reply count and content.
            ElsCourseCommentReply ecc = itemList.get(listIndex);
            ImageCache.loadImg(ecc.getCreator().getFaceUrl(), authorImv, R.drawable.menu_default_portrait);
            authorTxv.setText(ecc.getCreator().getUserName());
            timeTxv.setText(DateUtil.formatDate(ecc.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // A null reply count is written back as 0 on the item itself, so later redraws of this
            // row read 0.
            if(ecc.getReplyCount() == null){
                ecc.setReplyCount(0);
            }
            replyCountTxv.setText(ecc.getReplyCount().toString());
            byte[] bs =null;
			try {
				// The content is encoded with ApplicationContext.encode, then decoded by new
				// String(bs) with the platform default charset. The shown text equals the stored
				// text only where the two charsets agree. If the charset name is unsupported, the
				// error is logged and bs reaches new String as null.
				bs = ecc.getContent().getBytes(ApplicationContext.encode);
			} catch (UnsupportedEncodingException e) {
				LoggerUtils.error(e);
			}
            contentTxv.setText(new String(bs));
        }
        return view;
    }

}
