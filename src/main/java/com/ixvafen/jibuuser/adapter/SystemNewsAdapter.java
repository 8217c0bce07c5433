/*
 * Binds one system message row. The time is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy-MM-dd
 * HH:mm, dropping the seconds. Content containing the marker "重新上传" is built with SpanUtils so
 * that the marker alone takes theme_color. Any other content is set as plain text.
 */
package com.ixvafen.jibuuser.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.XiaoxiBean;
import com.ixvafen.jibuuser.utils.DateUtil;

public class SystemNewsAdapter extends BaseQuickAdapter<XiaoxiBean, BaseViewHolder> {
    public SystemNewsAdapter() {
        super(R.layout.ui_system_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, XiaoxiBean item) {
        holder.setText(R.id.tv_time, DateUtil.dateToString(DateUtil.stringToDate(item.addtime,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm"));
        item.content = item.content;
        if (item.content.contains("重新上传")){
            TextView tvContent = (TextView)holder.getView(R.id.tv_content);
            // Only the first occurrence is coloured, because indexOf finds the first match. Later
            // occurrences stay inside end as plain text.
            String front = item.content.substring(0,item.content.indexOf("重新上传"));
            // The offset 4 is the marker's length in characters, so end starts right after it; for
            // "a重新上传b", front is "a" and end is "b".
            String end = item.content.substring(item.content.indexOf("重新上传") + 4);
            SpanUtils spanUtils =  SpanUtils.with(tvContent)
                    .append(front)
                    .append("重新上传").setForegroundColor(getContext().getResources().getColor(R.color.theme_color))
                    .append(end);
            // The builder was created with tvContent, so create() applies the spanned text to that
            // view.
            spanUtils.create();
        }else {
            holder.setText(R.id.tv_content,item.content);
        }

    }



}
