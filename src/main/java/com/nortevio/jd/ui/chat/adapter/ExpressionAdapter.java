/*
 * Grid adapter for one page of expressions. Each item is either a SmileUtils field name such as
 * "ee_7" or the marker "delete_expression", and getView shows the matching drawable, reusing a
 * recycled row view when one is given.
 */
package com.nortevio.jd.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.chat.utils.SmileUtils;

import java.util.List;

/**
 * One page of the expression grid: items are SmileUtils field names ("ee_7") or "delete_expression".
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        String filename = getItem(position);
        if ("delete_expression".equals(filename)) {
            imageView.setImageResource(R.drawable.delete_expression);
        } else {
            // substring(3) drops the "ee_" prefix: "ee_7" gives 7 and then
            // SmileUtils.getPicture(7). A name with no digits after the prefix throws
            // NumberFormatException.
            imageView.setImageResource(SmileUtils.getPicture(Integer.parseInt(filename.substring(3))));
        }
        return convertView;
    }
}
