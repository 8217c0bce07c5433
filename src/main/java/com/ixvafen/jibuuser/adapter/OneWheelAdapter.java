package com.ixvafen.jibuuser.adapter;

import android.content.Context;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * A wheel over a list of strings; the list is kept as is, like YearAdapter.
 */
public class OneWheelAdapter implements WheelAdapter<String> {

    Context context;
    List<String> list;

    public OneWheelAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(String val) {
        return list.indexOf(val);
    }
}
