/*
 * Shows the instant-messaging conversation list under the toolbar title, with the library's own
 * title bar hidden, plus a separate row that opens SystemXiaoxiActivity. Tapping a conversation
 * opens TxChatActivity for it; a long press opens a popup menu built from mConversationPopActions,
 * whose entries pin or delete that conversation through ConversationLayout. initImView must run
 * before any long press, because it fills the action list the menu reads. No presenter is used.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

public class XiaoxiActivity extends ToolBarActivity {

   @BindView(R.id.tv_title)
   TextView tvTitle;
   @BindView(R.id.tv_content)
   TextView tvContent;
   @BindView(R.id.tv_time)
   TextView tvTime;
   @BindView(R.id.ll_xiaoxi)
   LinearLayout llXiaoxi;
   @BindView(R.id.my_conversation_layout)
   ConversationLayout conversationLayout;
   @BindView(R.id.conversationlist)
   FrameLayout conversationlist;
   /**
    * Menu entries in display order, pin then delete; initPopMenuAction fills this list, and
    * showItemPopMenu relabels and shows it.
    */
   private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
   /**
    * The most recently shown popup; both a menu click and the timed close dismiss whatever this
    * holds at that moment.
    */
   private PopupWindow mConversationPopWindow;
   private PopDialogAdapter mConversationPopAdapter;
   private ListView mConversationPopList;

   @Override
   protected void initAllMembersView()
   {
      super.initAllMembersView();
      initImView();
      conversationLayout.getTitleBar().setVisibility(View.GONE);
   }

   @Override
   protected int provideContentViewId()
   {
      return R.layout.ui_activity_xiaoxi;
   }

   @Override
   protected String provideTitle()
   {
      return "消息";
   }

   @Override
   protected String provideButton()
   {
      return null;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      ButterKnife.bind(this);
   }

   @Override
   public BasePresenter createPresenter()
   {
      // Returns null; nothing in this activity calls a presenter.
      return null;
   }

   @OnClick(R.id.ll_xiaoxi)
   public void onViewClicked()
   {
      startActivity(SystemXiaoxiActivity.class);
   }

   public void initImView()
   {
      // initDefault runs before the listeners are attached to its conversation list.
      conversationLayout.initDefault();
      conversationLayout.getTitleBar().setVisibility(View.GONE);
      conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener()
      {
         @Override
         public void onItemClick(View view, int position, ConversationInfo conversationInfo)
         {
            startChatActivity(conversationInfo);
         }
      });
      conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener()
      {
         @Override
         public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo)
         {
            startPopShow(view, position, conversationInfo);
         }
      });
      initPopMenuAction();
   }

   private void initPopMenuAction()
   {
      // Built in a local list, then copied into the field after clearing it, so repeated calls
      // replace the entries rather than adding more. Index 0 is pin and index 1 is delete,
      // matching the row positions the popup reports.
      List<PopMenuAction> conversationPopActions = new ArrayList<>();
      PopMenuAction action = new PopMenuAction();
      //置顶会话
      action.setActionName("置顶");
      action.setActionClickListener(new PopActionClickListener()
      {
         @Override
         public void onActionClick(final int position, Object data)
         {
            // position and data are the long-pressed conversation's values, passed on by
            // showItemPopMenu.
            conversationLayout.setConversationTop(position, (ConversationInfo) data);

         }
      });
      conversationPopActions.add(action);
      //删除会话
      action = new PopMenuAction();
      action.setActionClickListener(new PopActionClickListener()
      {
         @Override
         public void onActionClick(final int position, Object data)
         {
            conversationLayout.deleteConversation(position, (ConversationInfo) data);
         }
      });
      action.setActionName("删除");
      conversationPopActions.add(action);
      mConversationPopActions.clear();

      mConversationPopActions.addAll(conversationPopActions);
   }

   /**
    * 点击长按事件
    *
    * @param position 点击的位置
    * @param x        在列表中x的位置
    * @param y        在列表中y的位置
    */
   private void showItemPopMenu(final int position, ConversationInfo conversationInfo, float x, float y)
   {
      if (mConversationPopActions == null || mConversationPopActions.size() == 0)
      {
         return;
      }
      View itemPop = LayoutInflater.from(getContext()).inflate(R.layout.pop_menu_layout, null);
      mConversationPopList = itemPop.findViewById(R.id.pop_menu_list);
      mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
         {
            PopMenuAction action = mConversationPopActions.get(pos);
            if (action.getActionClickListener() != null)
            {
               action.getActionClickListener().onActionClick(position, conversationInfo);
            }
            //关闭弹窗
            mConversationPopWindow.dismiss();
         }

      });

      // The actions are shared objects, so the pin entry's label is rewritten on every show to
      // match the conversation: unpin for a pinned one, pin otherwise. The listener at that index
      // makes the same setConversationTop call either way.
      for (int i = 0; i < mConversationPopActions.size(); i++)
      {
         PopMenuAction action = mConversationPopActions.get(i);
         if (conversationInfo.isTop())
         {
            if (action.getActionName().equals("置顶"))
            {
               action.setActionName("取消置顶");
            }
         } else
         {
            if (action.getActionName().equals("取消置顶"))
            {
               action.setActionName("置顶");
            }
         }
      }

      // A new adapter is made for each popup, over the same action list.
      mConversationPopAdapter = new PopDialogAdapter();
      mConversationPopList.setAdapter(mConversationPopAdapter);
      mConversationPopAdapter.setDataSource(mConversationPopActions);

      // Shown inside conversationlist at the given offsets; dismiss is called again after 10
      // seconds (10 * 1000 ms).
      mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, conversationlist, (int) x, (int) y);
      conversationlist.postDelayed(new Runnable()
      {
         @Override
         public void run()
         {
            mConversationPopWindow.dismiss();
         }
      }, 10 * 1000);
   }

   private void startPopShow(View view, int position, ConversationInfo conversationInfo)
   {
      // y adds half the row height and a fixed 500 to the row's top: a row at y 200 with height
      // 121 gives 200 + 60 + 500 = 760, because the halving is integer division.
      int x = (int) view.getX();
      int y = (int) (view.getY() + view.getHeight() / 2 + 500);
      showItemPopMenu(position, conversationInfo, x, y);
   }

   private void startChatActivity(ConversationInfo conversationInfo)
   {
      // Only the id and title are copied from the conversation; the chat screen gets the ChatInfo
      // under the extra key chatInfo, and FLAG_ACTIVITY_NEW_TASK is added to the intent.
      ChatInfo info = new ChatInfo();
      // 单聊会话类型
      info.setType(1);
      info.setId(conversationInfo.getId());
      info.setChatName(conversationInfo.getTitle());
      Intent intent = new Intent(getContext(), TxChatActivity.class);
      intent.putExtra("chatInfo", info);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
   }
}
