// Stands in for ConversationListFragment of the JChat module (jiguang.chat), which no registry serves; written from the calls in this tree.
package jiguang.chat.activity.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.ankao.R;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import jiguang.chat.activity.ChatActivity;

/** The logged-in user's conversations: title, last message and unread count; a tap opens the chat. */
public class ConversationListFragment extends Fragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.jchat_fragment_conversation_list, container, false);
        ListView listView = root.findViewById(R.id.jchat_conversations);
        listView.setEmptyView(root.findViewById(R.id.jchat_conversations_empty));
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = conversations.get(position);
            ChatActivity.openChat(getActivity(), conversation.getTargetId(), conversation.getTitle());
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded only in onResume. No event receiver is registered, so new messages
        // or unread counts that change while the fragment is showing appear only on the next
        // resume, unlike JChat's conversation list.
        conversations.clear();
        conversations.addAll(JMessageClient.getConversationList());
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.jchat_item_conversation, parent, false);
            Conversation conversation = getItem(position);
            ((TextView) view.findViewById(R.id.jchat_conv_title)).setText(conversation.getTitle());
            ((TextView) view.findViewById(R.id.jchat_conv_last)).setText(ChatActivity.textOf(conversation.getLatestMessage()));
            TextView unread = view.findViewById(R.id.jchat_conv_unread);
            int count = conversation.getUnReadMsgCnt();
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            ImageView avatar = view.findViewById(R.id.jchat_conv_avatar);
            String path = ((UserInfo) conversation.getTargetInfo()).getAvatar();
            if (TextUtils.isEmpty(path)) {
                avatar.setImageResource(R.drawable.jchat_avatar_default);
            } else {
                avatar.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            return view;
        }
    }
}
