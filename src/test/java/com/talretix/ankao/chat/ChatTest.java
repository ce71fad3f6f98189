/*
 * Drives a full chat between a person and a recruiter through the app's screens. A recruiter is
 * registered, and a seeded job row is copied with that recruiter as its userId. The person then
 * opens the job's detail screen. Asking for chat before the chat login is refused. After
 * chatAsPerson, the chat screen opens titled with the company name, ignores an empty send and
 * clears its input after a real one. The recruiter then signs in, finds one conversation showing
 * the person's chat account, the text and an unread count of 1, and opening it shows the message.
 */
package com.talretix.ankao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_per.activity.RecruitDetailActivity;
import com.talretix.ankao.utils.JGUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Table;
import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;

/** A person chats with a job's recruiter from the job's detail; the recruiter sees it after logging in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @Test
    public void personSendsTextFromJobDetailAndRecruiterReadsIt() {
        JsonObject recruiter = ChatKit.user(true);
        int personId = ChatKit.login(ChatKit.user(false), false);
        JMessageClient.logout();
        // deepCopy leaves the stored seed row untouched; removing id lets insert assign a new one,
        // and only userId is changed, which ties the job to the new recruiter.
        JsonObject job = TestApp.backend().store().table("jobs").get(1).deepCopy();
        job.remove("id");
        job.addProperty("userId", Table.num(recruiter, "id"));
        job = TestApp.backend().store().table("jobs").insert(job);
        // companyName is set on the row handed to the detail screen; the chat title is checked
        // against this same value later.
        job.addProperty("companyName", "上海安消消防科技有限公司");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class)
                .putExtra("recruitInfo", new Gson().fromJson(job, RecruitInfo.class));
        Activity detail = TestApp.open(intent);
        // Waiting until the company info is filled keeps the message-button clicks after the
        // detail screen has loaded.
        TestApp.idleUntil(() -> !TestApp.text(detail, R.id.job_company_info_tv).isEmpty());

        // not logged in to chat yet: the chat refuses and closes
        TestApp.click(detail, R.id.job_msg_tv);
        Activity refused = TestApp.open(TestApp.next(detail));
        assertEquals("聊天未登录，请稍后再试", TestApp.lastToast());
        assertTrue(refused.isFinishing());

        ChatKit.chatAsPerson(personId);
        TestApp.click(detail, R.id.job_msg_tv);
        Activity chat = TestApp.open(TestApp.next(detail));
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("上海安消消防科技有限公司", ((TextView) ((ViewGroup) chat.findViewById(R.id.jchat_title_bar)).getChildAt(1)).getText().toString());
        TestApp.click(chat, R.id.jchat_send);
        // A send with an empty input adds nothing, so the message list stays at 0.
        assertEquals(0, ((ListView) chat.findViewById(R.id.jchat_messages)).getCount());
        TestApp.type(chat, R.id.jchat_input, "您好，请问还招人吗？");
        TestApp.click(chat, R.id.jchat_send);
        assertEquals("", TestApp.text(chat, R.id.jchat_input));
        assertEquals(1, ((ListView) chat.findViewById(R.id.jchat_messages)).getCount());

        // The recruiter's app login replaces the person's, and opening the messages tab logs the
        // recruiter in to chat.
        ChatKit.login(recruiter, true);
        HomeCompanyActivity home = TestApp.open(HomeCompanyActivity.class);
        ChatKit.messagesTab(home);
        // conversations can return null until the fragment's list exists, hence the null check
        // before the count.
        TestApp.idleUntil(() -> ChatKit.conversations(home) != null && ChatKit.conversations(home).getCount() == 1);
        ListView list = ChatKit.conversations(home);
        View row = list.getChildAt(0);
        assertEquals(JGUtils.getAcc(personId, false), ChatKit.text(row, R.id.jchat_conv_title));
        assertEquals("您好，请问还招人吗？", ChatKit.text(row, R.id.jchat_conv_last));
        assertEquals("1", ChatKit.text(row, R.id.jchat_conv_unread));
        list.performItemClick(row, 0, 0);
        Activity reply = TestApp.open(TestApp.next(home));
        ListView messages = reply.findViewById(R.id.jchat_messages);
        assertEquals("您好，请问还招人吗？", ChatKit.text(messages.getAdapter().getView(0, null, messages), R.id.jchat_message_text));
    }
}
