/*
 * Lists the replies under one comment, given at construction, and reports how many there are to
 * ElsCommentDetailActivity. loadData turns auto paging off and fetches discussions for the
 * comment's objectId. It finds the entry whose discussId equals the comment's, puts that entry's
 * nested discussList into the request page, and returns that page. updateMainView counts the rows
 * of the page carried in the message and passes the number to a static method of the activity.
 * getItemView inflates one reply row, and fillDataToWidget fills in its avatar, author, time and
 * content.
 */
package com.galmetra.android.defaults.els.ctrl.comment;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.model.domain.comment.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.model.service.ElsCommentService;
import com.galmetra.android.defaults.els.view.comment.ElsCommentDetailActivity;
import com.galmetra.android.defaults.mc.base.Page;
import com.galmetra.android.defaults.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.defaults.mc.comp.listview.TbcListView;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.storage.ApplicationCache;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.paas.sdk.core.ServiceManager;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ElsCommentDetailAdapter extends BaseListViewAdapter<ElsCourseCommentReply> {
	
    /**
     * commentReply needs an objectId for the query and a non-null discussId for the match in
     * loadData.
     */
    public ElsCommentDetailAdapter(final TbcListView mainListView,ElsCourseCommentReply commentReply) {
    	super(mainListView);
    	this.commentReply = commentReply;
    }
    ElsCourseCommentReply commentReply;
    @Override
    public Page<ElsCourseCommentReply> loadData(Page<ElsCourseCommentReply> page) {
		try {
			page.setAutoPaging(false);
			// Rows are cleared first. If no discussion matches, or the call throws before a match,
			// the returned page has null rows and the reported count is 0.
			page.setRows(null);
			ElsCommentService commentService = ServiceManager.getService(ElsCommentService.class);
			Page<ElsCourseCommentReply> result = commentService.loadDiscuss(page,commentReply.getObjectId());
			List<ElsCourseCommentReply> commentReplyList = result.getRows();
			// the replies of this comment are nested inside the matching discussion
			for (int i = 0; i < commentReplyList.size(); i++) {
				ElsCourseCommentReply ecc = commentReplyList.get(i);
				// equals is called on this comment's discussId, so entries with a null discussId
				// never match. Only the first match is used.
				if (commentReply.getDiscussId().equals(ecc.getDiscussId())) {
					page.setRows(ecc.getDiscussList());
					break;
				}
			}
		} catch (Exception e) {
			LoggerUtils.error(e);
		}
		// Returns the request page, not the service's result page. Only its rows are replaced by
		// the matching replies.
		return page;
    }
    
    @Override
    protected void updateMainView(Message msg) {
    	// msg.obj is cast to Page. A null page and a page with null rows both give a count of 0.
    	Page page = (Page) msg.obj;
    	int replycount = 0;
    	if(page!=null){
    		List<ElsCourseCommentReply> pageList = page.getRows();
    		if(pageList!=null){
    			replycount = pageList.size();
    		}
    	}
    	ElsCommentDetailActivity.refreshCommentReplyCount(replycount);
    }

    private static class ViewHolder {
        ImageView authorPicImageView;
        TextView replyAuthorTextView;
        TextView replyTimeTextView;
        TextView replyContentTextView;
    }

    @Override
    protected View getItemView(int listIndex, View convertView, ViewGroup parentView) {
    	// A new holder is made on each call and is not stored on the view. It only groups the
    	// widgets handed to fillDataToWidget.
    	ViewHolder holder = new ViewHolder();
        // Inflates through ApplicationCache.context rather than an Activity, because this adapter
        // is given no Activity.
        LayoutInflater inflater =(LayoutInflater)ApplicationCache.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        View view = inflater.inflate(R.layout.els_comment_reply_listview_item, null);
        holder.authorPicImageView =(ImageView) view.findViewById(R.id.els_course_comment_reply_author_pic);
        holder.replyAuthorTextView =(TextView) view.findViewById(R.id.els_course_comment_reply_author);
        holder.replyTimeTextView =(TextView) view.findViewById(R.id.els_course_comment_reply_time);
        holder.replyContentTextView =(TextView) view.findViewById(R.id.els_course_comment_reply_content);
        
        ElsCourseCommentReply ecc = itemList.get(listIndex);
        fillDataToWidget(holder,ecc);
        return view;
    }

    private void fillDataToWidget(ViewHolder holder,ElsCourseCommentReply ecc) {
        ImageCache.loadImg(ecc.getCreator().getFaceUrl(), holder.authorPicImageView, R.drawable.menu_default_portrait);
        holder.replyAuthorTextView.setText(ecc.getCreator().getUserName());
        holder.replyTimeTextView.setText(DateUtil.formatDate(ecc.getCreateTime(), "yyyy-MM-dd HH:mm"));
		// Same round trip as the comment list: encoded with ApplicationContext.encode and decoded
		// with the platform default charset. If the charset is unsupported, bs stays null when it
		// reaches new String.
		byte[] bs = null;
		try {
			bs = ecc.getContent().getBytes(ApplicationContext.encode);
		} catch (UnsupportedEncodingException e) {
			LoggerUtils.error(e);
		}
		holder.replyContentTextView.setText(new String(bs));
    }

}
