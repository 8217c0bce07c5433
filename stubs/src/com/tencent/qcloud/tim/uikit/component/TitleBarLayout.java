// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): a title bar with a
// left icon, a middle title and a right icon.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvafen.jibuuser.R;

public class TitleBarLayout extends RelativeLayout {
    private ImageView leftIcon;
    private TextView middleTitle;
    private ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tuikit_title_bar, this);
        leftIcon = findViewById(R.id.tuikit_title_left);
        middleTitle = findViewById(R.id.tuikit_title_middle);
        rightIcon = findViewById(R.id.tuikit_title_right);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
