// Stands in for ChatActivity of the JChat module (jiguang.chat), which no registry serves; written from the calls in this tree.
package jiguang.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotra.common.view.TitleBar;
import com.talretix.ankao.R;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/** The logged-in user's single conversation with one account: its messages and a box to send a text. */
public class ChatActivity extends AppCompatActivity {
    private static final String EXTRA_TARGET = "targetId";
    private static final String EXTRA_TITLE = "title";

    private Conversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText input;

    /** Opens the conversation with the account; the title names the other side. */
    public static void openChat(Activity activity, String account, String title) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(EXTRA_TARGET, account);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = Conversation.createSingleConversation(getIntent().getStringExtra(EXTRA_TARGET));
        if (conversation == null) {
            Toast.makeText(this, R.string.jchat_not_logged_in, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            conversation.setTitle(title);
        }
        conversation.resetUnreadCount();
        setContentView(R.layout.jchat_activity_chat);
        TitleBar titleBar = findViewById(R.id.jchat_title_bar);
        titleBar.setTitleText(conversation.getTitle());
        titleBar.setBackPressListener(v -> finish());
        listView = findViewById(R.id.jchat_messages);
        input = findViewById(R.id.jchat_input);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.jchat_send).setOnClickListener(v -> send());
        refresh();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message message = conversation.createSendTextMessage(text);
        JMessageClient.sendMessage(message, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    input.setText("");
                    refresh();
                } else {
                    Toast.makeText(ChatActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The message list is rebuilt only in onCreate and after a successful send. No event receiver
     * is registered, so messages that arrive while the screen is open do not show until it is
     * reopened; the JChat chat screen updates as they arrive.
     */
    private void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessage());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    /** Text of a message as shown in a chat or a conversation list. */
    public static String textOf(Message message) {
        MessageContent content = message == null ? null : message.getContent();
        return content instanceof TextContent ? ((TextContent) content).getText() : "";
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.jchat_item_message, parent, false);
            Message message = getItem(position);
            boolean mine = message.getDirect() == MessageDirect.send;
            ((LinearLayout) view).setGravity(mine ? Gravity.END : Gravity.START);
            TextView text = view.findViewById(R.id.jchat_message_text);
            text.setText(textOf(message));
            text.setBackgroundResource(mine ? R.color.jchat_bubble_send : R.color.jchat_bubble_receive);
            return view;
        }
    }
}
