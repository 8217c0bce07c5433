/*
 * Feeds a wheel picker from a list of years, taking the count and each item straight from the list
 * passed in, by index.
 */
package com.ixvafen.jibuuser.adapter;

import android.content.Context;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class YearAdapter implements WheelAdapter<Integer> {

    Context context;
    List<Integer> yearBeans;

    public YearAdapter(Context context,List<Integer> years) {
        this.context=context;
        this.yearBeans=years;
    }

    @Override
    public int getItemsCount() {
        return yearBeans.size();
    }

    @Override
    public Integer getItem(int index) {
        // index must lie between 0 and the list size minus one, as List.get throws otherwise.
        return yearBeans.get(index);
    }

    @Override
    public int indexOf(Integer val) {
        return 0;
    }
}
