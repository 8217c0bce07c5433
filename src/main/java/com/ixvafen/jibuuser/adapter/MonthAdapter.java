/*
 * Supplies Integer items to a contrarywind WheelAdapter wheel. The item count and each item are
 * read straight from the held list, which setMonthBeans can replace.
 */
package com.ixvafen.jibuuser.adapter;

import android.content.Context;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class MonthAdapter implements WheelAdapter<Integer> {
    Context context;
    /**
     * Must be non-null before the wheel asks for items, since getItemsCount and getItem use it
     * directly. Replacing it through setMonthBeans does not notify the wheel.
     */
    List<Integer> monthBeans;

    public MonthAdapter(Context context, List<Integer> array) {
        this.context = context;
        this.monthBeans = array;
    }

    public void setMonthBeans(List<Integer> monthBeans) {
        this.monthBeans = monthBeans;
    }

    @Override
    public int getItemsCount() {
        return monthBeans.size();
    }

    @Override
    public Integer getItem(int index) {
        // The index must lie between 0 and size minus 1; otherwise List.get throws
        // IndexOutOfBoundsException.
        return monthBeans.get(index);
    }

    @Override
    public int indexOf(Integer o) {
        return 0;
    }
}
